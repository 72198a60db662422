package com.zalsario.guoguo.ads.common;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Sets up ByteDance's SDK and hands out its manager to the views.
 */
public class AdSdkManager {

    /**
     * This must run before any ByteDance view loads. Views are expected to load only after the
     * init call.
     */
    public static void init(Application application, String appId, String appName) {
        TTAdSdk.init(application, new TTAdConfig.Builder()
                .appId(appId)
                .appName(appName)
                .build());
    }

    /**
     * The manager is fetched from the SDK on every call, not kept here.
     */
    public static TTAdManager getTTAdManager() {
        return TTAdSdk.getAdManager();
    }
}
