/*
 * Loads an interstitial-style ad from one of two SDKs when the view is created, shows it once it
 * is ready, and reports progress to Flutter through AdEventDispatcher. The constructor reads adId,
 * from and code. A from value of "bytedance" builds a sized AdSlot and loads an express ad, which
 * is bound to interaction listeners, rendered, and shown on render success. A from value of
 * "tengxun" creates a UnifiedInterstitialAD that shows itself on receipt. Events are maps with
 * adId, type "InteractionAD" and info; some callbacks skip them when adId is zero, while others
 * send them regardless. dispose destroys whichever ad objects exist, and the returned FrameLayout
 * stays empty.
 */
package com.zalsario.guoguo.interaction;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zalsario.guoguo.ads.common.AdEventDispatcher;
import com.zalsario.guoguo.ads.common.AdSdkManager;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InteractionPlatformView implements PlatformView {

    private final FrameLayout container;
    /**
     * Holds the first express ad from the load result; it is read again by the render-success
     * callback and by dispose.
     */
    private TTNativeExpressAd expressAd;

    private long loadStartTime = 0;
    /**
     * Non-null only on the "tengxun" path; onADReceive uses it to show the ad and dispose uses it
     * to destroy it.
     */
    private UnifiedInterstitialAD interstitialAd;

    /**
     * Read by every listener when it fires, so it must be set before any load starts.
     */
    private int adId = 0;

    InteractionPlatformView(Context context, Map<String, Object> params) {

        // An integer adId is required; a missing value fails on unboxing.
        adId = (int) params.get("adId");

        container = new FrameLayout(context);

        String from = (String) params.get("from");
        // A missing from ends construction after an onError event, which is sent only for a
        // non-zero adId.
        if (from == null) {
            if (adId != 0) {
                Map<String, Object> message = new HashMap<>();
                message.put("adId", adId);
                message.put("type", "InteractionAD");
                message.put("info", "onError");
                message.put("message", "from is null");
                AdEventDispatcher.getInstance().dispatch(message);
            }
            return;
        }

        if (from.equals("bytedance")) {

            // The four size values must arrive as Java Double values. Each is unboxed and then
            // narrowed, so an imgWidth of 640.9 becomes 640, and an integer value would fail the
            // cast.
            AdSlot.Builder builder = new AdSlot.Builder();
            builder.setCodeId((String) params.get("code"));
            builder.setSupportDeepLink(true);
            //期望模板广告view的size
            builder.setExpressViewAcceptedSize((float) (double) params.get("viewWidth"), (float) (double) params.get("viewHeight"));
            //设置图片的宽高
            builder.setImageAcceptedSize((int) (double) params.get("imgWidth"), (int) (double) params.get("imgHeight"));

            //创建广告请求参数AdSlot
            AdSlot adSlot = builder.build();
            //创建TTAdNative对象,用于请求广告
            TTAdNative mTTAdNative = AdSdkManager.getTTAdManager().createAdNative(context.getApplicationContext());

            //请求广告
            loadStartTime = System.currentTimeMillis();
            // Load time is measured from just before this call; onError sends its event even when
            // adId is zero.
            mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    Map<String, Object> msg = new HashMap<>();
                    msg.put("adId", adId);
                    msg.put("type", "InteractionAD");
                    msg.put("info", "onError");
                    msg.put("message", message);
                    AdEventDispatcher.getInstance().dispatch(msg);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                    // A null or empty result ends here with no event, so Flutter hears neither
                    // onLoaded nor onError.
                    if (ads == null || ads.size() == 0) {
                        return;
                    }
                    // Only the first ad is used; its listeners are bound before render, so the
                    // render callbacks reach the handlers set in bindExpressAd.
                    expressAd = ads.get(0);
                    bindExpressAd(expressAd);

                    Map<String, Object> msg = new HashMap<>();
                    msg.put("adId", adId);
                    msg.put("type", "InteractionAD");
                    msg.put("info", "onLoaded");
                    // onLoaded is dispatched before render, so it can arrive ahead of a render
                    // failure; a request at 2000 and a load at 2300 give 300 ms.
                    msg.put("data", System.currentTimeMillis() - loadStartTime);
                    AdEventDispatcher.getInstance().dispatch(msg);

                    //调用广告view的render方法启动渲染
                    expressAd.render();
                }
            });
        } else if (from.equals("tengxun")) {

            if (interstitialAd != null) {
                interstitialAd.close();
                interstitialAd.destroy();
                interstitialAd = null;
            }

            // listener is a field initialised before the constructor body runs, so it is already
            // non-null here; the ad is bound to the activity from AdEventDispatcher rather than to
            // context.
            interstitialAd = new UnifiedInterstitialAD(AdEventDispatcher.getActivity(), (String) params.get("code"), listener);

            loadStartTime = System.currentTimeMillis();
            interstitialAd.loadAD();
        }
    }

    /**
     * Callbacks for the "tengxun" interstitial; they read adId, loadStartTime and interstitialAd
     * from the enclosing view, and all three are set before loadAD is called.
     */
    UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {

        @Override
        public void onADReceive() {
            // 广告加载成功，随后展示广告
            Map<String, Object> msg = new HashMap<>();
            msg.put("adId", adId);
            msg.put("type", "InteractionAD");
            msg.put("info", "onLoaded");
            msg.put("data", System.currentTimeMillis() - loadStartTime);
            AdEventDispatcher.getInstance().dispatch(msg);
            // The ad is shown as soon as it is received, right after the onLoaded event.
            interstitialAd.show();
        }

        @Override
        public void onVideoCached() {
        }

        @Override
        public void onNoAD(AdError adError) {
            // The SDK's error text is forwarded as the message; no event is sent when adId is
            // zero.
            if (adId != 0) {
                Map<String, Object> msg = new HashMap<>();
                msg.put("adId", adId);
                msg.put("type", "InteractionAD");
                msg.put("info", "onError");
                msg.put("message", adError.getErrorMsg());
                AdEventDispatcher.getInstance().dispatch(msg);
            }
        }

        @Override
        public void onADOpened() {
            // 广告曝光回调
            Map<String, Object> msg = new HashMap<>();
            // On this path, opening is what reports onAdShow; onADExposure sends nothing.
            msg.put("adId", adId);
            msg.put("type", "InteractionAD");
            msg.put("info", "onAdShow");
            AdEventDispatcher.getInstance().dispatch(msg);
        }

        @Override
        public void onADExposure() {
        }

        @Override
        public void onADClicked() {
            Map<String, Object> msg = new HashMap<>();
            msg.put("adId", adId);
            msg.put("type", "InteractionAD");
            msg.put("info", "onAdClicked");
            AdEventDispatcher.getInstance().dispatch(msg);
        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADClosed() {
            if (adId != 0) {
                Map<String, Object> msg = new HashMap<>();
                msg.put("adId", adId);
                msg.put("type", "InteractionAD");
                msg.put("info", "onAdClose");
                AdEventDispatcher.getInstance().dispatch(msg);
            }
        }

        @Override
        public void onRenderSuccess() {
        }

        // A render failure is reported as onError with the fixed message RenderFail.
        @Override
        public void onRenderFail() {
            if (adId != 0) {
                Map<String, Object> msg = new HashMap<>();
                msg.put("adId", adId);
                msg.put("type", "InteractionAD");
                msg.put("info", "onError");
                msg.put("message", "RenderFail");
                AdEventDispatcher.getInstance().dispatch(msg);
            }
        }
    };

    /**
     * Wires the express ad's callbacks to Flutter events and, for interaction type 4 only, adds a
     * download listener that only logs progress.
     */
    private void bindExpressAd(TTNativeExpressAd ad) {
        //设置广告的交互监听回调
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdShow(View view, int type) {
                Map<String, Object> msg = new HashMap<>();
                msg.put("adId", adId);
                msg.put("type", "InteractionAD");
                msg.put("info", "onAdShow");
                AdEventDispatcher.getInstance().dispatch(msg);
            }

            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Showing waits for render success and uses the expressAd field, which holds the
                // same ad passed in here.
                expressAd.showInteractionExpressAd(AdEventDispatcher.getActivity());
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                // Render failures surface as onError with the SDK message, so Flutter sees one
                // error kind for both load and render.
                Map<String, Object> msg = new HashMap<>();
                msg.put("adId", adId);
                msg.put("type", "InteractionAD");
                msg.put("info", "onError");
                msg.put("message", message);
                AdEventDispatcher.getInstance().dispatch(msg);
            }

            @Override
            public void onAdClicked(View view, int type) {
                Map<String, Object> msg = new HashMap<>();
                msg.put("adId", adId);
                msg.put("type", "InteractionAD");
                msg.put("info", "onAdClicked");
                AdEventDispatcher.getInstance().dispatch(msg);
            }
        });
        //下载监听设置，仅用于交互类型为 4 的广告
        if (ad.getInteractionType() != 4) {
            return;
        }
        // The download callbacks only write log lines; none of them reaches Flutter.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.d("EGAD/InteractionAD", "点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("EGAD/InteractionAD", "下载中，点击暂停");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("EGAD/InteractionAD", "下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("EGAD/InteractionAD", "下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.d("EGAD/InteractionAD", "安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.d("EGAD/InteractionAD", "点击安装");
            }
        });
    }

    @Override
    public View getView() {
        return container;
    }

    /**
     * Destroys each ad that was created; the null checks cover a view whose load never started or
     * never returned an ad.
     */
    @Override
    public void dispose() {
        if (expressAd != null) {
            expressAd.destroy();
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public void onFlutterViewDetached() {
        // The remaining hooks only defer to the PlatformView defaults.
        PlatformView.super.onFlutterViewDetached();
    }

    @Override
    public void onFlutterViewAttached(View view) {
        PlatformView.super.onFlutterViewAttached(view);
    }

    @Override
    public void onInputConnectionLocked() {
        PlatformView.super.onInputConnectionLocked();
    }

    @Override
    public void onInputConnectionUnlocked() {
        PlatformView.super.onInputConnectionUnlocked();
    }
}
