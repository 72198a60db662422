/*
 * Creating the view checks from, starts an asynchronous load and returns at once. The container it
 * returns is filled with the colour NativeExpressUtils holds at that moment. A loaded ad gets its
 * listeners and is then rendered; a successful render puts the SDK's view in the container, and a
 * dislike empties it. Each event goes out through send to the shared dispatcher, and dispose
 * destroys the ad if one was loaded.
 */
package com.zalsario.guoguo.ads.nativeexpress;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zalsario.guoguo.ads.common.AdEventDispatcher;
import com.zalsario.guoguo.ads.common.AdSdkManager;

import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Native express view: loads a ByteDance native express ad, shows it on the colour set through
 * NativeExpressUtils and reports its events keyed by adId, as the banner's ByteDance path does.
 */
public class NativeExpressPlatformView implements PlatformView {

    private final FrameLayout container;
    /**
     * An adId of 0 silences onError, onRender and onRemove, but onLoaded, onAdShow and onAdClicked
     * are sent anyway.
     */
    private int adId = 0;
    private TTNativeExpressAd expressAd;
    private long loadStartTime = 0;

    NativeExpressPlatformView(Context context, Map<String, Object> params) {
        container = new FrameLayout(context);
        // The colour is read once here, so a later setNativeExpressColor call leaves existing
        // views unchanged.
        container.setBackgroundColor(NativeExpressUtils.getColor());
        // Must be an Integer: a null fails when it is unboxed, and a Long fails the cast.
        adId = (Integer) params.get("adId");
        String from = (String) params.get("from");
        // Any source other than bytedance leaves the coloured container empty with nothing loaded,
        // so dispose has nothing to destroy.
        if (from == null || !from.equals("bytedance")) {
            if (adId != 0) {
                send("onError", from == null ? "from is null" : "from is illegal", null);
            }
            return;
        }
        // The sizes must arrive as Doubles. imgWidth and imgHeight are truncated to int, so 640.0
        // gives 640 and so would 640.9.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId((String) params.get("code"))
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize((float) (double) params.get("viewWidth"), (float) (double) params.get("viewHeight"))
                .setImageAcceptedSize((int) (double) params.get("imgWidth"), (int) (double) params.get("imgHeight"))
                .build();
        loadStartTime = System.currentTimeMillis();
        AdSdkManager.getTTAdManager().createAdNative(context.getApplicationContext()).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (adId != 0) {
                    send("onError", message, null);
                }
                container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // data is the load time in wall-clock milliseconds, counted from just before
                // loadNativeExpressAd.
                send("onLoaded", null, System.currentTimeMillis() - loadStartTime);
                // Only the first ad is used, which matches setAdCount(1).
                expressAd = ads.get(0);
                // The listeners go on before render so that the render callbacks are not missed.
                bindListeners(expressAd);
                expressAd.render();
            }
        });
    }

    private void bindListeners(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                send("onAdClicked", null, null);
            }

            @Override
            public void onAdShow(View view, int type) {
                send("onAdShow", null, null);
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                if (adId != 0) {
                    send("onError", message, null);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (adId != 0) {
                    Map<String, Object> size = new HashMap<>();
                    size.put("width", width);
                    size.put("height", height);
                    send("onRender", null, size);
                }
                // Clearing first leaves only the rendered view in the container.
                container.removeAllViews();
                container.addView(view);
            }
        });
        // The activity is read now, when the ad loads. It is null if no activity has resumed or
        // the current one was destroyed.
        ad.setDislikeCallback(AdEventDispatcher.getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                if (adId != 0) {
                    send("onRemove", null, null);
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
     * message and data are added only when non-null. So onLoaded for adId 3 gives {adId: 3, type:
     * NativeExpressAD, info: onLoaded, data: elapsed ms}, with no message key.
     */
    private void send(String info, String message, Object data) {
        Map<String, Object> e = new HashMap<>();
        e.put("adId", adId);
        e.put("type", "NativeExpressAD");
        e.put("info", info);
        if (message != null) {
            e.put("message", message);
        }
        if (data != null) {
            e.put("data", data);
        }
        AdEventDispatcher.getInstance().send(e);
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void dispose() {
        // Null when from was rejected, when the load failed or when it has not finished.
        if (expressAd != null) {
            expressAd.destroy();
        }
    }
}
