/* Stand-in for ByteDance's ad SDK (not served here; ad services are not rebuilt): only the members this plugin calls, with placeholder ads and no network. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;

import adstandin.Creative;

import java.util.Collections;
import java.util.List;

/** Each load answers later on the main looper: one ad, or onError before init or without a code id. */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, Color.rgb(46, 125, 50));
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, Color.rgb(0, 121, 107));
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, Color.rgb(123, 31, 162));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        // Both cached callbacks fire right after the load callback with no video downloaded, where
        // the real SDK reports caching only once the video is stored.
        answer(slot, listener, () -> {
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(slot, listener, () -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    /** The placeholder loads at once, so the timeout never runs out. */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        answer(slot, listener, () -> listener.onSplashAdLoad(new TTSplashAd(context)));
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener listener, int colour) {
        // Always one ad in the list, whatever ad count the slot asked for, where the real SDK can
        // return several express ads for one request.
        answer(slot, listener, () -> listener.onNativeExpressAdLoad(
                Collections.singletonList(new TTNativeExpressAd(context, slot, colour))));
    }

    private void answer(AdSlot slot, ErrorListener listener, Runnable deliver) {
        Creative.answerLater(() -> {
            if (!TTAdSdk.isInitialised(context)) {
                listener.onError(4000, "SDK not initialised");
            } else if (slot.getCodeId() == null || slot.getCodeId().isEmpty()) {
                listener.onError(40006, "code id is empty");
            } else {
                deliver.run();
            }
        });
    }
}
