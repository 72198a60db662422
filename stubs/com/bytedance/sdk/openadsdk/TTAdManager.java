/* Stand-in for ByteDance's ad SDK (not served here; ad services are not rebuilt): only the members this plugin calls, with placeholder ads and no network. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
