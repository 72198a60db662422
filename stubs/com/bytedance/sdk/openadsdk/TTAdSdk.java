/* Stand-in for ByteDance's ad SDK (not served here; ad services are not rebuilt): only the members this plugin calls, with placeholder ads and no network. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static Context application;
    private static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        application = context.getApplicationContext();
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    /** Whether init ran for the application that context belongs to. */
    static boolean isInitialised(Context context) {
        return application != null && application == context.getApplicationContext();
    }
}
