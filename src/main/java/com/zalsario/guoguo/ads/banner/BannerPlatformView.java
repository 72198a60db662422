/*
 * Shows one banner ad inside a Flutter platform view, from the SDK named by the "from" creation
 * parameter: "bytedance" loads a template banner and renders it, while "tengxun" builds a
 * UnifiedBannerView and calls loadAD. All loading starts in the constructor. SDK callbacks later
 * fill or empty the shared AdContainer and report progress through AdEventDispatcher as maps
 * holding adId, type "BannerAD", info and an optional message or data. Error, render and remove
 * events are sent only when adId is non-zero. dispose destroys whichever SDK ad was created.
 */
package com.zalsario.guoguo.ads.banner;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zalsario.guoguo.ads.common.AdEventDispatcher;
import com.zalsario.guoguo.ads.common.AdSdkManager;
import com.zalsario.guoguo.ads.common.AdContainer;
import com.zalsario.guoguo.ads.common.PlatformAdView;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerPlatformView implements PlatformView, PlatformAdView {

    /**
     * The view handed to Flutter. It holds at most one banner view at a time and has this object
     * as its listener, so it is the source of onClickArea.
     */
    private final AdContainer container;
    /**
     * Sent with every event; 0 suppresses the error, render and remove events but not the loaded,
     * show or click events.
     */
    private int adId = 0;
    /**
     * Set only on the bytedance path, once a load returns an ad, and destroyed in dispose.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Position id the current UnifiedBannerView was built for; getOrCreateUnifiedBanner compares
     * it to decide whether to reuse that view.
     */
    private String codeId;
    /**
     * Wall-clock milliseconds at load start; each onLoaded event sends the time elapsed since then
     * as data.
     */
    private long loadStartTime = 0;
    private UnifiedBannerView unifiedBannerView;
    /**
     * Requested width in dp, set only on the tengxun path; it drives both the layout size and the
     * size reported on exposure.
     */
    private float viewWidth;

    /**
     * params are the decoded creation arguments. adId is unboxed, so it must be present, and every
     * size value must arrive as a Double, because an Integer would fail the (double) casts below.
     */
    BannerPlatformView(Context context, Map<String, Object> params) {
        container = new AdContainer(context);
        container.setListener(this);
        container.setPercent((Double) params.get("percent"));
        adId = (Integer) params.get("adId");
        String from = (String) params.get("from");
        // Without a source no load starts, and the view stays empty after the error event.
        if (from == null) {
            if (adId != 0) {
                Map<String, Object> e = new HashMap<>();
                e.put("adId", adId);
                e.put("type", "BannerAD");
                e.put("info", "onError");
                e.put("message", "from is null");
                AdEventDispatcher.getInstance().send(e);
            }
            return;
        }
        if (from.equals("bytedance")) {

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId((String) params.get("code"))
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize((float) (double) params.get("viewWidth"), (float) (double) params.get("viewHeight"))//期望模板广告view的size,单位dp
                    .setImageAcceptedSize((int) (double) params.get("imgWidth"), (int) (double) params.get("imgHeight"))
                    .build();

            // The native loader is built from the application context, whereas the dislike dialog
            // and the tengxun banner below are given the activity.
            TTAdNative mTTAdNative = AdSdkManager.getTTAdManager().createAdNative(context.getApplicationContext());


            loadStartTime = System.currentTimeMillis();
            // Results come back later through this listener; a loaded ad appears only after its
            // render succeeds in bindInteractionListener.
            mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (adId != 0) {
                        Map<String, Object> e = new HashMap<>();
                        e.put("adId", adId);
                        e.put("type", "BannerAD");
                        e.put("info", "onError");
                        e.put("message", message);
                        AdEventDispatcher.getInstance().send(e);
                    }
                    // Emptied so that a failed load leaves nothing shown.
                    container.removeAllViews();
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // An empty result sends no event at all, neither loaded nor error.
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    Map<String, Object> e = new HashMap<>();
                    e.put("adId", adId);
                    e.put("type", "BannerAD");
                    e.put("info", "onLoaded");
                    // Example: a load that started at 1000 ms and returned at 1350 ms sends data
                    // 350.
                    e.put("data", System.currentTimeMillis() - loadStartTime);
                    AdEventDispatcher.getInstance().send(e);
                    // Only the first ad is used; the slot asks for one.
                    expressAd = list.get(0);
                    expressAd.setSlideIntervalTime(30 * 1000);
                    // Listeners are attached before render, which reports back through
                    // onRenderSuccess or onRenderFail.
                    bindInteractionListener(expressAd);
                    expressAd.render();
                }
            });
        } else if (from.equals("tengxun")) {

            // Must be set before the banner is created, because createLayoutParams reads it while
            // adding the view to the container.
            viewWidth = (float) (double) params.get("viewWidth");

            loadStartTime = System.currentTimeMillis();
            // Creates the banner and places it in the container, then starts loading; the outcome
            // arrives in the UnifiedBannerADListener callbacks.
            getOrCreateUnifiedBanner((String) params.get("code")).loadAD();

        } else {
            // Any other source value only sends an error; nothing is loaded.
            if (adId != 0) {
                Map<String, Object> e = new HashMap<>();
                e.put("adId", adId);
                e.put("type", "BannerAD");
                e.put("info", "onError");
                e.put("message", "from is illegal");
                AdEventDispatcher.getInstance().send(e);
            }

        }

    }


    /**
     * Turns the template ad's callbacks into events, puts the rendered view into the container on
     * success and adds the dislike handler. The download listener is attached only when the
     * interaction type is 4, and all of its callbacks are empty.
     */
    private void bindInteractionListener(TTNativeExpressAd adView) {
        adView.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Map<String, Object> e = new HashMap<>();
                e.put("adId", adId);
                e.put("type", "BannerAD");
                e.put("info", "onAdClicked");
                AdEventDispatcher.getInstance().send(e);

            }

            @Override
            public void onAdShow(View view, int type) {
                Map<String, Object> e = new HashMap<>();
                e.put("adId", adId);
                e.put("type", "BannerAD");
                e.put("info", "onAdShow");
                AdEventDispatcher.getInstance().send(e);
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                if (adId != 0) {
                    Map<String, Object> e = new HashMap<>();
                    e.put("adId", adId);
                    e.put("type", "BannerAD");
                    e.put("info", "onError");
                    e.put("message", message);
                    AdEventDispatcher.getInstance().send(e);
                }

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Width and height are the values the SDK passes to this callback.
                if (adId != 0) {
                    Map<String, Object> e = new HashMap<>();
                    e.put("adId", adId);
                    e.put("type", "BannerAD");
                    e.put("info", "onRender");
                    Map<String, Object> m = new HashMap<>();
                    m.put("width", width);
                    m.put("height", height);
                    e.put("data", m);
                    AdEventDispatcher.getInstance().send(e);
                }

                // The rendered view replaces whatever the container held before.
                container.removeAllViews();
                container.addView(view);
            }
        });
        bindDislikeCallback(adView, false);
        if (adView.getInteractionType() != 4) {
            return;
        }
        adView.setDownloadListener(new TTAppDownloadListener() {

            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }


    /**
     * Picking a dislike reason sends onRemove and empties the container; cancelling or showing the
     * dialog does nothing.
     */
    private void bindDislikeCallback(TTNativeExpressAd adView, boolean isIcon) {
        adView.setDislikeCallback(AdEventDispatcher.getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {

                if (adId != 0) {
                    Map<String, Object> e = new HashMap<>();
                    e.put("adId", adId);
                    e.put("type", "BannerAD");
                    e.put("info", "onRemove");
                    AdEventDispatcher.getInstance().send(e);
                }
                container.removeAllViews();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
    }


    /**
     * Forwards a tap position from the container as a clickArea event, whatever the value of adId.
     */
    @Override
    public void onClickArea(float x, float y) {
        Map<String, Object> e = new HashMap<>();
        e.put("adId", adId);
        e.put("type", "BannerAD");
        e.put("info", "clickArea");
        Map<String, Object> m = new HashMap<>();
        m.put("x", x);
        m.put("y", y);
        e.put("data", m);
        AdEventDispatcher.getInstance().send(e);
    }

    @Override
    public void dispose() {
        // Destroys whichever ad objects exist; after an error in the constructor neither exists
        // and nothing happens.
        if (expressAd != null) {
            expressAd.destroy();
        }
        if (unifiedBannerView != null) {
            unifiedBannerView.destroy();
        }
    }

    /**
     * Returns the banner for posID. The current one is reused only when it was built for the same
     * id; otherwise the old view is removed and destroyed, and a new one is built for the activity
     * and placed in the container.
     */
    private UnifiedBannerView getOrCreateUnifiedBanner(String posID) {
        // The null check comes first, so codeId is never read before it has been set.
        if (unifiedBannerView != null && codeId.equals(posID))
            return unifiedBannerView;

        if (unifiedBannerView != null) {
            container.removeView(unifiedBannerView);
            unifiedBannerView.destroy();
        }
        codeId = posID;
        unifiedBannerView = new UnifiedBannerView(AdEventDispatcher.getActivity(), posID, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                if (adId != 0) {
                    Map<String, Object> e = new HashMap<>();
                    e.put("adId", adId);
                    e.put("type", "BannerAD");
                    e.put("info", "onError");
                    e.put("message", adError.getErrorMsg());
                    AdEventDispatcher.getInstance().send(e);
                }
            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                if (adId != 0) {
                    Map<String, Object> e = new HashMap<>();
                    e.put("adId", adId);
                    e.put("type", "BannerAD");
                    e.put("info", "onRemove");
                    AdEventDispatcher.getInstance().send(e);
                }
            }

            @Override
            public void onADClicked() {
                Map<String, Object> e = new HashMap<>();
                e.put("adId", adId);
                e.put("type", "BannerAD");
                e.put("info", "onAdClicked");
                AdEventDispatcher.getInstance().send(e);
            }

            @Override
            public void onADCloseOverlay() {
            }

            // Exposure sends two events: onRender, with the requested width and a height derived
            // from it, and then onAdShow.
            @Override
            public void onADExposure() {
                if (adId != 0) {
                    Map<String, Object> e = new HashMap<>();
                    e.put("adId", adId);
                    e.put("type", "BannerAD");
                    e.put("info", "onRender");
                    Map<String, Object> m = new HashMap<>();
                    m.put("width", viewWidth);
                    // Given in dp, not pixels: a viewWidth of 320 gives a height of 50.
                    m.put("height", viewWidth / 6.4f);
                    e.put("data", m);
                    AdEventDispatcher.getInstance().send(e);
                }
                if (adId != 0) {
                    Map<String, Object> e = new HashMap<>();
                    e.put("adId", adId);
                    e.put("type", "BannerAD");
                    e.put("info", "onAdShow");
                    AdEventDispatcher.getInstance().send(e);
                }
            }

            @Override
            public void onADReceive() {
                Map<String, Object> e = new HashMap<>();
                e.put("adId", adId);
                e.put("type", "BannerAD");
                e.put("info", "onLoaded");
                e.put("data", System.currentTimeMillis() - loadStartTime);
                AdEventDispatcher.getInstance().send(e);
            }
        });
        // Emptied first so the new banner is the container's only child.
        container.removeAllViews();
        container.addView(unifiedBannerView, createLayoutParams());
        return unifiedBannerView;
    }

    // Banner is sized from the dp width with a fixed 6.4:1 width/height ratio
    private FrameLayout.LayoutParams createLayoutParams() {
        DisplayMetrics metrics = AdEventDispatcher.getActivity().getResources().getDisplayMetrics();

        // Converts dp to px. Example: 320 dp at density 2.0 gives 640 px, and the height rounds
        // 640 / 6.4 to 100.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, viewWidth, metrics);
        int height = Math.round(width / 6.4f);
        return new FrameLayout.LayoutParams(width, height);
    }


    @Override
    public View getView() {
        // Returns the same container for the whole life of the view, whether or not an ad ever
        // loads.
        return container;
    }
}
