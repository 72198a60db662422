/* Stand-in for ByteDance's ad SDK (not served here; ad services are not rebuilt): only the members this plugin calls, with placeholder ads and no network. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;

import adstandin.Creative;

/** Plays over the activity for 15 s, then completes and closes. */
public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        Creative.playOver(activity, Color.rgb(198, 40, 40), () -> listener.onAdVideoBarClick(), completed -> {
            if (completed) {
                listener.onVideoComplete();
            } else {
                listener.onSkippedVideo();
            }
            listener.onAdClose();
        });
        listener.onAdShow();
    }
}
