/*
 * Shows a splash ad inside an AdContainer that Flutter embeds, using the provider picked by the
 * "from" parameter, and reports its lifecycle to Flutter as event maps with adId, type "SplashAD"
 * and info. The constructor sizes the container from "percent", records startTime and starts the
 * load. On the TTAdNative path, the loaded splash view is put into the container. On the other
 * path, loadTencentSplash lets SplashAD fill the container itself. onLoaded events carry the load
 * time in ms since startTime, taps are reported through onClickArea, and a zoom-out on the
 * SplashAD path animates the splash view onto the activity's root layout.
 */
package com.zalsario.guoguo.ads.splash;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.zalsario.guoguo.ads.common.AdContainer;
import com.zalsario.guoguo.ads.common.AdEventDispatcher;
import com.zalsario.guoguo.ads.common.AdSdkManager;
import com.zalsario.guoguo.ads.common.PlatformAdView;
import com.zalsario.guoguo.ads.splash.zoomout.ZoomOutAnimator;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.qq.e.comm.util.AdError;

import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SplashPlatformView implements PlatformView, PlatformAdView {
    /**
     * Echoed in every event; 0 only suppresses the missing or unknown "from" errors, onADDismissed
     * and the zoom-out skip event, while every other callback sends even when it is 0.
     */
    private int adId = 0;
    /**
     * Wall-clock start of the current load in ms; onLoaded events send System.currentTimeMillis()
     * minus this as "data".
     */
    private long startTime = 0;
    private final AdContainer container;
    /**
     * Assigned only in loadTencentSplash; the zoom-out animation's end calls
     * zoomOutAnimationFinish on it.
     */
    private SplashAD splashAd;

    SplashPlatformView(Context context, Map<String, Object> params) {
        container = new AdContainer(context);
        // Hands this object to the container as its PlatformAdView listener.
        container.setListener(this);

        // Values decoded from Flutter must match the casts: percent, imgWidth and imgHeight must
        // be Dart doubles (Double), since a Dart int decodes as Integer and throws
        // ClassCastException, and adId must be an Integer.
        container.setPercent((Double) params.get("percent"));
        adId = (int) params.get("adId");

        String from = (String)params.get("from");
        if(from == null) {
            if (adId != 0) {
                Map eventData = new HashMap();
                eventData.put("adId", adId);
                eventData.put("type", "SplashAD");
                eventData.put("info", "onError");
                eventData.put("message", "from is null");
                AdEventDispatcher.getInstance().sendEvent(eventData);
            }
        } else {
            // Taken before either load starts; the "tengxun" path resets it again inside
            // loadTencentSplash.
            startTime = System.currentTimeMillis();
            if (from.equals("bytedance")) {
                // intValue truncates the requested image size, so an imgWidth of 1080.7 becomes
                // 1080; deep links are enabled for this slot.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId((String) params.get("code"))
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(((Double)params.get("imgWidth")).intValue(), ((Double)params.get("imgHeight")).intValue())
                        .build();

                TTAdNative mTTAdNative = AdSdkManager.getTTAdManager().createAdNative(context.getApplicationContext());
                // The 5000 passed as the last argument is the load timeout given to the SDK; when
                // it runs out, onTimeout fires.
                mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Logs the failure and reports it; this callback sends even when adId is
                        // 0.
                        android.util.Log.d("EGAD/MPSplashAD", message);
                        Map eventData = new HashMap();
                        eventData.put("adId", adId);
                        eventData.put("type", "SplashAD");
                        eventData.put("info", "onError");
                        eventData.put("message", message);
                        AdEventDispatcher.getInstance().sendEvent(eventData);
                    }

                    @Override
                    public void onTimeout() {
                        Map eventData = new HashMap();
                        eventData.put("adId", adId);
                        eventData.put("type", "SplashAD");
                        eventData.put("info", "onError");
                        eventData.put("message", "Load Timeout");
                        AdEventDispatcher.getInstance().sendEvent(eventData);
                    }

                    @Override
                    public void onSplashAdLoad(TTSplashAd ad) {
                        // Replaces whatever the container held with the SDK's splash view, so the
                        // view is already in place when onLoaded is sent.
                        View view = ad.getSplashView();
                        container.removeAllViews();
                        container.addView(view);

                        Map eventData = new HashMap();
                        eventData.put("adId", adId);
                        eventData.put("type", "SplashAD");
                        eventData.put("info", "onLoaded");
                        // Load time in ms: a startTime of 1000 and a load at 1420 give 420.
                        eventData.put("data", System.currentTimeMillis() - startTime);
                        AdEventDispatcher.getInstance().sendEvent(eventData);
                        // The interaction callbacks map one-to-one onto the info names
                        // onAdClicked, onAdShow, onAdSkip and onAdTimeOver.
                        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                Map eventData = new HashMap();
                                eventData.put("adId", adId);
                                eventData.put("type", "SplashAD");
                                eventData.put("info", "onAdClicked");
                                AdEventDispatcher.getInstance().sendEvent(eventData);
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                Map eventData = new HashMap();
                                eventData.put("adId", adId);
                                eventData.put("type", "SplashAD");
                                eventData.put("info", "onAdShow");
                                AdEventDispatcher.getInstance().sendEvent(eventData);
                            }

                            @Override
                            public void onAdSkip() {
                                Map eventData = new HashMap();
                                eventData.put("adId", adId);
                                eventData.put("type", "SplashAD");
                                eventData.put("info", "onAdSkip");
                                AdEventDispatcher.getInstance().sendEvent(eventData);
                            }

                            @Override
                            public void onAdTimeOver() {
                                Map eventData = new HashMap();
                                eventData.put("adId", adId);
                                eventData.put("type", "SplashAD");
                                eventData.put("info", "onAdTimeOver");
                                AdEventDispatcher.getInstance().sendEvent(eventData);
                            }
                        });
                    }
                }, 5000);
            } else if (from.equals("tengxun")) {
                // Passes the activity from AdEventDispatcher, the container to fill and a
                // fetchDelay of 0 (the last argument below).
                loadTencentSplash(AdEventDispatcher.getActivity(), container, (String) params.get("code"), new SplashADZoomOutListener() {
                    @Override
                    public void onADPresent() {

                    }

                    @Override
                    public void onADTick(long millisUntilFinished) {

                    }

                    // Dismissal is reported as onAdSkip, the same info that onZoomOut sends, so
                    // Flutter sees both the same way.
                    @Override
                    public void onADDismissed() {
                        if (adId != 0) {
                            Map eventData = new HashMap();
                            eventData.put("adId", adId);
                            eventData.put("type", "SplashAD");
                            eventData.put("info", "onAdSkip");
                            AdEventDispatcher.getInstance().sendEvent(eventData);
                        }
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        Map eventData = new HashMap();
                        eventData.put("adId", adId);
                        eventData.put("type", "SplashAD");
                        eventData.put("info", "onError");
                        // The message combines the code and the text: code 12 with text "x" gives
                        // "LoadSplashADFail, eCode=12, errorMsg=x".
                        eventData.put("message", String.format(Locale.CHINA, "LoadSplashADFail, eCode=%d, errorMsg=%s",
                                adError.getErrorCode(), adError.getErrorMsg()));
                        AdEventDispatcher.getInstance().sendEvent(eventData);
                    }

                    @Override
                    public void onADLoaded(long expireTimestamp) {
                        Map eventData = new HashMap();
                        eventData.put("adId", adId);
                        eventData.put("type", "SplashAD");
                        eventData.put("info", "onLoaded");
                        eventData.put("data", System.currentTimeMillis() - startTime);
                        AdEventDispatcher.getInstance().sendEvent(eventData);
                    }

                    @Override
                    public void onADExposure() {
                        Map eventData = new HashMap();
                        eventData.put("adId", adId);
                        eventData.put("type", "SplashAD");
                        eventData.put("info", "onAdShow");
                        AdEventDispatcher.getInstance().sendEvent(eventData);
                    }

                    @Override
                    public void onADClicked() {
                        Map eventData = new HashMap();
                        eventData.put("adId", adId);
                        eventData.put("type", "SplashAD");
                        eventData.put("info", "onAdClicked");
                        AdEventDispatcher.getInstance().sendEvent(eventData);
                    }

                    @Override
                    public boolean isSupportZoomOut() {
                        return true;
                    }

                    @Override
                    public void onZoomOut() {
                        android.util.Log.d("EGAD/MPSplashAD", "onZoomOut");

                        // Child 0 is the splash root view the SDK put into the container; if the
                        // container is empty, nothing is animated and no event is sent.
                        View mSplashRootView = container.getChildAt(0);
                        if(mSplashRootView == null) {
                            return;
                        }
                        mSplashRootView.setVisibility(View.VISIBLE);
                        // The activity's content root (android.R.id.content) is passed to animate
                        // both as the target and as the parent the view moves into.
                        ViewGroup parent = AdEventDispatcher.getActivity().findViewById(android.R.id.content);//获取activity的根布局
                        ZoomOutAnimator.getInstance().animate(mSplashRootView, parent, parent, new ZoomOutAnimator.AnimationListener() {
                            @Override
                            public void onAnimationStart(int animationStartTime) {
                                android.util.Log.d("EGAD/MPSplashAD", "animationStart:"+animationStartTime);
                            }

                            @Override
                            public void onAnimationEnd() {
                                android.util.Log.d("EGAD/MPSplashAD", "animationEnd");
                                // Tells SplashAD the zoom-out animation has ended; splashAd is set
                                // by then, because loadTencentSplash assigns it before
                                // fetchAndShowIn.
                                splashAd.zoomOutAnimationFinish();
                            }
                        });

                        // onAdSkip is sent once animate has been called, without waiting for
                        // onAnimationEnd.
                        if (adId != 0) {
                            Map eventData = new HashMap();
                            eventData.put("adId", adId);
                            eventData.put("type", "SplashAD");
                            eventData.put("info", "onAdSkip");
                            AdEventDispatcher.getInstance().sendEvent(eventData);
                        }
                    }

                    @Override
                    public void onZoomOutPlayFinish() {

                    }
                }, 0);
            } else {
                // An unknown "from" is reported as "from is illegal"; equals is case-sensitive.
                if (adId != 0) {
                    Map eventData = new HashMap();
                    eventData.put("adId", adId);
                    eventData.put("type", "SplashAD");
                    eventData.put("info", "onError");
                    eventData.put("message", "from is illegal");
                    AdEventDispatcher.getInstance().sendEvent(eventData);
                }
            }
        }
    }

    /**
     * Resets startTime, builds SplashAD with the listener and fetchDelay, then calls
     * fetchAndShowIn so the ad renders into the given container; the parameter shadows the field,
     * but the constructor passes the same AdContainer.
     */
    private void loadTencentSplash(Activity activity, ViewGroup container,
                                   final String posId, final SplashADListener adListener, final int fetchDelay) {
        startTime = System.currentTimeMillis();
        splashAd = new SplashAD(activity, posId, adListener, fetchDelay);
        splashAd.fetchAndShowIn(container);
    }

    @Override
    public void onClickArea(float x, float y) {
        // Sends a clickArea event whose data is a nested map of the float coordinates, for example
        // x 12.5 and y 300.0.
        Map eventData = new HashMap();
        eventData.put("adId", adId);
        eventData.put("type", "SplashAD");
        eventData.put("info", "clickArea");
        Map data = new HashMap();
        data.put("x", x);
        data.put("y", y);
        eventData.put("data", data);
        AdEventDispatcher.getInstance().sendEvent(eventData);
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
        // These hooks only call the interface's default implementations, and dispose does nothing.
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
