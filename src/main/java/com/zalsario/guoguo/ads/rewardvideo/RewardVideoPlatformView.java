/*
 * Shows a full-screen rewarded video ad from the provider picked by the "from" creation parameter
 * and reports its lifecycle to Flutter as event maps. The constructor reads adId, from and code.
 * It then either starts a load through the com.qq.e RewardVideoAD with rewardListener, or through
 * TTAdNative, whose load callback attaches ttRewardListener and shows the ad. Each event goes to
 * AdEventDispatcher.getInstance().sendEvent as a map with adId, type "RewardVideoAD", info and
 * sometimes message. The video is shown on the activity from AdEventDispatcher.getActivity(), so
 * the returned FrameLayout stays empty.
 */
package com.zalsario.guoguo.ads.rewardvideo;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zalsario.guoguo.ads.common.AdEventDispatcher;
import com.zalsario.guoguo.ads.common.AdSdkManager;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RewardVideoPlatformView implements PlatformView {
    /**
     * Returned by getView; nothing is ever added to it, because both providers show the video over
     * the activity rather than inside this view.
     */
    private FrameLayout container;
    /**
     * Set only on the "tengxun" path; rewardListener.onADLoad dereferences it, and it is assigned
     * before loadAD is called.
     */
    private RewardVideoAD rewardVideoAd;
    /**
     * Echoed in every event; 0 suppresses every event except the onLoaded sent from
     * onRewardVideoAdLoad, since each other sender checks adId != 0 first.
     */
    private int adId = 0;

    RewardVideoPlatformView(Context context, Map<String, Object> params) {
        // The (int) cast unboxes an Integer, so params must hold an Integer under "adId": a
        // missing key throws NullPointerException and a Long or Double throws ClassCastException
        // before any view exists.
        adId = (int) params.get("adId");
        container = new FrameLayout(context);
        String from = (String)params.get("from");
        // Without a provider, onError "from is null" is reported and no ad is loaded, leaving an
        // empty view.
        if(from == null) {
            if (adId != 0) {
                Map eventData = new LinkedHashMap();
                eventData.put("adId", adId);
                eventData.put("type", "RewardVideoAD");
                eventData.put("info", "onError");
                eventData.put("message", "from is null");
                AdEventDispatcher.getInstance().sendEvent(eventData);
            }
        } else {
            if(from.equals("tengxun")) {
                // rewardListener is a field initializer, and Java runs field initializers before
                // the constructor body, so it is already set here; loadAD only starts the fetch,
                // and showing happens in rewardListener.onADLoad.
                rewardVideoAd = new RewardVideoAD(AdEventDispatcher.getActivity(), (String) params.get("code"), rewardListener);
                rewardVideoAd.loadAD();
            } else if(from.equals("bytedance")) {
                // Builds a portrait (VERTICAL) ad slot for the "code" string passed from Flutter.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId((String)params.get("code"))
                        .setOrientation(TTAdConstant.VERTICAL)
                        .build();

                // The loader gets the application context, while showing later uses the activity
                // from AdEventDispatcher.
                TTAdNative mTTAdNative = AdSdkManager.getTTAdManager().createAdNative(context.getApplicationContext());
                mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    // Load failure from TTAdNative, forwarded as onError with the SDK's message
                    // text.
                    public void onError(int code, String message) {
                        if (adId != 0) {
                            Map eventData = new HashMap();
                            eventData.put("adId", adId);
                            eventData.put("type", "RewardVideoAD");
                            eventData.put("info", "onError");
                            eventData.put("message", message);
                            AdEventDispatcher.getInstance().sendEvent(eventData);
                        }
                    }

                    // Both cache overloads do nothing, because the ad is shown as soon as
                    // onRewardVideoAdLoad fires rather than after caching.
                    public void onRewardVideoCached() {
                    }

                    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                    }

                    // Sends onLoaded whatever adId is, then attaches ttRewardListener before
                    // showing, so onAdShow and every later callback reach it; the scene name
                    // "scenes_test" is passed with CUSTOMIZE_SCENES.
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        Map eventData = new HashMap();
                        eventData.put("adId", adId);
                        eventData.put("type", "RewardVideoAD");
                        eventData.put("info", "onLoaded");
                        AdEventDispatcher.getInstance().sendEvent(eventData);
                        ad.setRewardAdInteractionListener(ttRewardListener);
                        ad.showRewardVideoAd(AdEventDispatcher.getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    }
                });
            } else {
                // Any other "from" value is reported as "from is illegal"; equals is
                // case-sensitive, so "Tengxun" also lands here.
                if (adId != 0) {
                    Map eventData = new HashMap();
                    eventData.put("adId", adId);
                    eventData.put("type", "RewardVideoAD");
                    eventData.put("info", "onError");
                    eventData.put("message", "from is illegal");
                    AdEventDispatcher.getInstance().sendEvent(eventData);
                }
            }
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
        // These PlatformView hooks only call the interface's default implementations.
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

    /**
     * Callbacks for the com.qq.e ad, mapped onto the same info names (onLoaded, onAdShow,
     * onReward, onAdClicked, onAdClose, onError) that ttRewardListener uses, so Flutter sees one
     * event set for both providers.
     */
    RewardVideoADListener rewardListener = new RewardVideoADListener() {
        @Override
        public void onADLoad() {
            if (adId != 0) {
                Map eventData = new HashMap();
                eventData.put("adId", adId);
                eventData.put("type", "RewardVideoAD");
                eventData.put("info", "onLoaded");
                AdEventDispatcher.getInstance().sendEvent(eventData);
            }
            // Shows the ad right after load, and only if it has not been shown and at least 1000
            // ms remain before getExpireTimestamp() on the elapsedRealtime clock. For example, an
            // expiry of 60000 gives a cutoff of 59000: at 58500 it shows, and at 59200 nothing is
            // shown and no further event follows.
            if (!rewardVideoAd.hasShown()) {
                long expireTimestamp = rewardVideoAd.getExpireTimestamp() - 1000;
                if (SystemClock.elapsedRealtime() < expireTimestamp) {
                    rewardVideoAd.showAD();
                }
            }
        }

        @Override
        public void onVideoCached() {
        }

        @Override
        public void onADShow() {
            if (adId != 0) {
                Map eventData = new HashMap();
                eventData.put("adId", adId);
                eventData.put("type", "RewardVideoAD");
                eventData.put("info", "onAdShow");
                AdEventDispatcher.getInstance().sendEvent(eventData);
            }
        }

        @Override
        public void onADExpose() {
        }

        // The reward map from the SDK is not forwarded; Flutter only learns that a reward
        // happened.
        @Override
        public void onReward(Map<String, Object> map) {
            if (adId != 0) {
                Map eventData = new HashMap();
                eventData.put("adId", adId);
                eventData.put("type", "RewardVideoAD");
                eventData.put("info", "onReward");
                AdEventDispatcher.getInstance().sendEvent(eventData);
            }
        }

        @Override
        public void onADClick() {
            if (adId != 0) {
                Map eventData = new HashMap();
                eventData.put("adId", adId);
                eventData.put("type", "RewardVideoAD");
                eventData.put("info", "onAdClicked");
                AdEventDispatcher.getInstance().sendEvent(eventData);
            }
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onADClose() {
            if (adId != 0) {
                Map eventData = new HashMap();
                eventData.put("adId", adId);
                eventData.put("type", "RewardVideoAD");
                eventData.put("info", "onAdClose");
                AdEventDispatcher.getInstance().sendEvent(eventData);
            }
        }

        @Override
        public void onError(AdError adError) {
            if (adId != 0) {
                Map eventData = new HashMap();
                eventData.put("adId", adId);
                eventData.put("type", "RewardVideoAD");
                eventData.put("info", "onError");
                // The SDK's error text becomes the message; the error code is not sent.
                eventData.put("message", adError.getErrorMsg());
                AdEventDispatcher.getInstance().sendEvent(eventData);
            }
        }
    };

    /**
     * Callbacks for the TT ad, attached in onRewardVideoAdLoad before showRewardVideoAd is called.
     */
    TTRewardVideoAd.RewardAdInteractionListener ttRewardListener = new TTRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdShow() {
            if (adId != 0) {
                Map eventData = new HashMap();
                eventData.put("adId", adId);
                eventData.put("type", "RewardVideoAD");
                eventData.put("info", "onAdShow");
                AdEventDispatcher.getInstance().sendEvent(eventData);
            }
        }

        // A click on the video bar is reported as onAdClicked.
        @Override
        public void onAdVideoBarClick() {
            if (adId != 0) {
                Map eventData = new HashMap();
                eventData.put("adId", adId);
                eventData.put("type", "RewardVideoAD");
                eventData.put("info", "onAdClicked");
                AdEventDispatcher.getInstance().sendEvent(eventData);
            }
        }

        @Override
        public void onAdClose() {
            if (adId != 0) {
                Map eventData = new HashMap();
                eventData.put("adId", adId);
                eventData.put("type", "RewardVideoAD");
                eventData.put("info", "onAdClose");
                AdEventDispatcher.getInstance().sendEvent(eventData);
            }
        }

        //视频播放完成回调
        @Override
        public void onVideoComplete() { }

        @Override
        public void onVideoError() {
            // This callback carries no details, so the fixed message "Unknow Error" is sent.
            if (adId != 0) {
                Map eventData = new HashMap();
                eventData.put("adId", adId);
                eventData.put("type", "RewardVideoAD");
                eventData.put("info", "onError");
                eventData.put("message", "Unknow Error");
                AdEventDispatcher.getInstance().sendEvent(eventData);
            }
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String errorMsg) {
            // onReward is sent only when the SDK verified the reward; amount, name, code and
            // errorMsg are dropped, and a false verify sends nothing.
            if (adId != 0 && rewardVerify) {
                Map eventData = new HashMap();
                eventData.put("adId", adId);
                eventData.put("type", "RewardVideoAD");
                eventData.put("info", "onReward");
                AdEventDispatcher.getInstance().sendEvent(eventData);
            }
        }

        // Skipping the video sends no event.
        @Override
        public void onSkippedVideo() {
        }
    };
}
