package com.zalsario.guoguo.example;

import android.view.View;
import android.view.ViewGroup;

import com.zalsario.guoguo.ads.AdPlugin;

import io.flutter.plugin.platform.PlatformView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The start: attaches AdPlugin as the Flutter engine would, calls the init methods, then shows an ad
 * of every view type from every SDK it supports, printing each reply and each event.
 * Run it with: mvn -B test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    private static final String[][] VIEWS = {
            {"BannerAD", "bytedance"}, {"BannerAD", "tengxun"}, {"SplashAD", "bytedance"},
            {"SplashAD", "tengxun"}, {"RewardVideoAD", "bytedance"}, {"RewardVideoAD", "tengxun"},
            {"InteractionAD", "bytedance"}, {"InteractionAD", "tengxun"},
            {"FullScreenVideoAD", "bytedance"}, {"NativeExpressAD", "bytedance"}};

    @Test
    public void run() {
        FlutterHost host = new FlutterHost(new AdPlugin());
        // The init calls must come before any view is created. A view that loads before init ends
        // in its onError with "SDK not initialised".
        host.call("initByteDance", Map.of("ByteDanceAppId", "5001121", "ByteDanceAppName", "guoguo"));
        host.call("initTengxun", Map.of("TengxunAppId", "1101152570"));
        host.call("initGoogle", null);
        // The colour is passed as a long because 0xFFFFF3E0 is above Integer.MAX_VALUE. The plugin
        // takes either an Integer or a Long.
        host.call("setNativeExpressColor", Map.of("color", 0xFFFFF3E0L));
        host.call("showDebugPanel", null);

        int adId = 1;
        for (String[] type : VIEWS) {
            System.out.println("-- " + type[0] + " from " + type[1]);
            // Banners and native express ads get a 50 dp strip, matching the creation args'
            // viewHeight of 50. Every other type gets 0, which means the whole height of the
            // activity.
            int heightDp = type[0].equals("BannerAD") || type[0].equals("NativeExpressAD") ? 50 : 0;
            PlatformView view = host.create(type[0], creationArgs(adId++, type[1], "demo-" + type[0]), heightDp);
            // In the tests, the video types reach onAdClose within about 15 seconds of the ads'
            // clock, so 20 seconds lets each view here finish.
            host.runFor(20_000);
            if (type[0].equals("BannerAD")) {
                // A tap near the top lies above the banner's click area; one on the ad clicks it.
                View ad = ((ViewGroup) view.getView()).getChildAt(0);
                // With percent 0.8, the top fifth of the 50 dp strip (10 dp) is kept from the ad.
                // y = 5 px therefore falls inside that kept band.
                host.tap(view.getView(), 10, 5);
                host.tap(view.getView(), ad.getLeft() + 10, ad.getTop() + ad.getHeight() / 2f);
            }
            host.dispose(view);
        }
        System.out.println("-- BannerAD with an empty code");
        // The ByteDance banner reports an empty code id through its onError. The view is disposed
        // right after.
        host.dispose(host.create("BannerAD", creationArgs(adId, "bytedance", ""), 50));
    }

    /** The creation args that the Dart side sends, sizes in dp. */
    public static Map<String, Object> creationArgs(int adId, String from, String code) {
        Map<String, Object> args = new HashMap<>();
        args.put("adId", adId);
        args.put("from", from);
        args.put("code", code);
        args.put("percent", 0.8);
        args.put("viewWidth", 320.0);
        args.put("viewHeight", 50.0);
        args.put("imgWidth", 640.0);
        args.put("imgHeight", 100.0);
        return args;
    }
}
