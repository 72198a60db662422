/* Stand-in for ByteDance's ad SDK (not served here; ad services are not rebuilt): only the members this plugin calls, with placeholder ads and no network. */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int VERTICAL = 1;

    enum RitScenes { CUSTOMIZE_SCENES }
}
