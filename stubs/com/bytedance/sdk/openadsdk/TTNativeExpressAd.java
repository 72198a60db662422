/* Stand-in for ByteDance's ad SDK (not served here; ad services are not rebuilt): only the members this plugin calls, with placeholder ads and no network. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adstandin.Creative;

/**
 * An express ad (banner, native or interaction): render() lays the placeholder out at the accepted
 * size, it reports onAdShow once shown, a click on it reports a click, and "Close" dislikes it.
 */
public class TTNativeExpressAd {
    private static final int INTERACTION_TYPE_BROWSER = 2;
    private final AdSlot slot;
    private final Creative view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTAppDownloadListener downloadListener;
    private int slideIntervalTime;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    TTNativeExpressAd(Context context, AdSlot slot, int colour) {
        this.slot = slot;
        view = new Creative(context, colour, "Close", this::click, this::close);
        view.onShown(() -> listener.onAdShow(view, INTERACTION_TYPE_BROWSER));
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored and no dislike dialog opens: "Close" reports onSelected directly,
     * where the real SDK shows its dislike dialog over that activity.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * Only stored; the single placeholder never rotates, unlike the real banner carousel, which
     * swaps ads at this interval.
     */
    public void setSlideIntervalTime(int intervalTime) {
        slideIntervalTime = intervalTime;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    public void render() {
        Creative.answerLater(() -> {
            float width = slot.getExpressViewAcceptedWidth();
            float height = slot.getExpressViewAcceptedHeight();
            view.setLayoutParams(new FrameLayout.LayoutParams(px(width), px(height), Gravity.CENTER));
            listener.onRenderSuccess(view, width, height);
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
    }

    public void destroy() {
        view.remove();
        listener = null;
        dislikeCallback = null;
    }

    private void click() {
        listener.onAdClicked(view, INTERACTION_TYPE_BROWSER);
    }

    private void close() {
        view.remove();
        if (dislikeCallback != null) {
            dislikeCallback.onSelected(0, "Close", false);
        }
        if (listener instanceof AdInteractionListener) {
            ((AdInteractionListener) listener).onAdDismiss();
        }
    }

    private int px(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.getResources().getDisplayMetrics()));
    }
}
