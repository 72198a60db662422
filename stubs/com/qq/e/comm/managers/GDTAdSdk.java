/* Stand-in for Tencent's ad SDK (not served here; ad services are not rebuilt): only the members this plugin calls, with placeholder ads and no network. */
package com.qq.e.comm.managers;

import android.content.Context;

import adstandin.Creative;
import com.qq.e.comm.util.AdError;

import java.util.function.Consumer;

public class GDTAdSdk {
    private static Context application;
    private static String appId;

    public static void init(Context context, String id) {
        application = context.getApplicationContext();
        appId = id;
    }

    /**
     * Stand-in's own: answers a load later on the main looper with an AdError when init did not
     * run for this application or the position id is empty, else with the ad.
     */
    public static void answer(Context context, String posId, Consumer<AdError> onNoAd, Runnable onAd) {
        Creative.answerLater(() -> {
            if (application == null || application != context.getApplicationContext()) {
                onNoAd.accept(new AdError(200102, "SDK not initialised"));
            } else if (posId == null || posId.isEmpty()) {
                onNoAd.accept(new AdError(4001, "position id is empty"));
            } else {
                onAd.run();
            }
        });
    }
}
