/*
 * Requests a full-screen video ad when the view is created, shows it as soon as it loads, and
 * reports each step back to Flutter. The constructor reads adId, from and code from the creation
 * map. Only a from value of "bytedance" starts a load; any other non-null value does nothing.
 * Load, show, click, close, complete, skip and error events each go to AdEventDispatcher as a map
 * carrying adId, type "FullScreenVideoAD" and info, and are sent only when adId is non-zero. The
 * view handed to Flutter is an empty FrameLayout, because the ad is shown on the activity taken
 * from AdEventDispatcher.
 */
package com.zalsario.guoguo.fullscreen;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zalsario.guoguo.ads.common.AdEventDispatcher;
import com.zalsario.guoguo.ads.common.AdSdkManager;

import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Map;

public class FullScreenVideoPlatformView implements PlatformView {

    /**
     * Returned by getView; nothing is ever added to it, so the Flutter widget takes up space but
     * draws nothing itself.
     */
    private FrameLayout container;
    /**
     * Set once the ad loads; it stays null before that, or when no load was started.
     */
    private TTFullScreenVideoAd fullScreenAd;

    /**
     * Zero means no events are wanted; every dispatch in this class checks for a non-zero value.
     */
    private int adId = 0;

    /**
     * Set just before the load request so that the onLoaded event can report the elapsed
     * milliseconds.
     */
    private long loadStartTime = 0;

    FullScreenVideoPlatformView(Context context, Map<String, Object> params) {

        // The map must hold an integer adId; a missing value fails on unboxing before anything
        // else runs.
        adId = (int) params.get("adId");

        container = new FrameLayout(context);

        String from = (String) params.get("from");
        // Without from there is no source to load from, so an onError event is sent (when adId is
        // non-zero) and construction ends with an empty view.
        if (from == null) {
            if (adId != 0) {
                Map<String, Object> message = new HashMap<>();
                message.put("adId", adId);
                message.put("type", "FullScreenVideoAD");
                message.put("info", "onError");
                message.put("message", "from is null");
                AdEventDispatcher.getInstance().dispatch(message);
            }
            return;
        }

        // The comparison is case-sensitive; any other from value leaves the view empty and sends
        // no event.
        if (from.equals("bytedance")) {

            //创建广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder().setCodeId((String) params.get("code")) //广告id
                    .setSupportDeepLink(true)
                    .setOrientation(2) // 期望视频的播放方向
                    .build();
            //创建TTAdNative对象,用于请求广告
            TTAdNative mTTAdNative = AdSdkManager.getTTAdManager().createAdNative(context.getApplicationContext());

            //请求广告
            loadStartTime = System.currentTimeMillis();
            // The listener reads adId and loadStartTime from this instance when the SDK calls
            // back, so both are set before this call.
            mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    // The SDK message is forwarded unchanged, and it is logged even when adId is
                    // zero.
                    if (adId != 0) {
                        Map<String, Object> msg = new HashMap<>();
                        msg.put("adId", adId);
                        msg.put("type", "FullScreenVideoAD");
                        msg.put("info", "onError");
                        msg.put("message", message);
                        AdEventDispatcher.getInstance().dispatch(msg);
                    }
                    android.util.Log.d("EGAD/FullScreenVideoAD", message);
                }

                // Cache notifications send no event; showing happens in onFullScreenVideoAdLoad
                // instead.
                @Override
                public void onFullScreenVideoCached() {
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                }

                //视频广告素材加载完成，直接展示广告
                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    if (adId != 0) {
                        Map<String, Object> msg = new HashMap<>();
                        msg.put("adId", adId);
                        msg.put("type", "FullScreenVideoAD");
                        msg.put("info", "onLoaded");
                        // Elapsed load time in milliseconds: a request at 10000 and a load at
                        // 10850 give 850.
                        msg.put("data", System.currentTimeMillis() - loadStartTime);
                        AdEventDispatcher.getInstance().dispatch(msg);
                    }

                    //获取广告对象
                    fullScreenAd = ttFullScreenVideoAd;
                    // The interaction listener is attached before the show call, so the callbacks
                    // from the first display reach it.
                    fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            if (adId != 0) {
                                Map<String, Object> msg = new HashMap<>();
                                msg.put("adId", adId);
                                msg.put("type", "FullScreenVideoAD");
                                msg.put("info", "onAdShow");
                                AdEventDispatcher.getInstance().dispatch(msg);
                            }
                        }

                        //视频广告点击回调
                        @Override
                        public void onAdVideoBarClick() {
                            if (adId != 0) {
                                Map<String, Object> msg = new HashMap<>();
                                msg.put("adId", adId);
                                msg.put("type", "FullScreenVideoAD");
                                // A click on the video bar is reported as onAdClicked, the same
                                // info name the interaction view uses.
                                msg.put("info", "onAdClicked");
                                AdEventDispatcher.getInstance().dispatch(msg);
                            }
                        }

                        @Override
                        public void onAdClose() {
                            if (adId != 0) {
                                Map<String, Object> msg = new HashMap<>();
                                msg.put("adId", adId);
                                msg.put("type", "FullScreenVideoAD");
                                msg.put("info", "onAdClose");
                                AdEventDispatcher.getInstance().dispatch(msg);
                            }
                        }

                        //视频播放完成回调
                        @Override
                        public void onVideoComplete() {
                            if (adId != 0) {
                                Map<String, Object> msg = new HashMap<>();
                                msg.put("adId", adId);
                                msg.put("type", "FullScreenVideoAD");
                                msg.put("info", "onComplete");
                                AdEventDispatcher.getInstance().dispatch(msg);
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            if (adId != 0) {
                                Map<String, Object> msg = new HashMap<>();
                                msg.put("adId", adId);
                                msg.put("type", "FullScreenVideoAD");
                                msg.put("info", "onSkipped");
                                AdEventDispatcher.getInstance().dispatch(msg);
                            }
                        }
                    });
                    // Needs a current activity from AdEventDispatcher; the ad is shown there
                    // rather than drawn into container.
                    fullScreenAd.showFullScreenVideoAd(AdEventDispatcher.getActivity());
                }
            });
        }
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void dispose() {

    }

    @Override
    public void onFlutterViewDetached() {
        // The attach, detach and input-connection hooks only defer to the PlatformView defaults.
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
