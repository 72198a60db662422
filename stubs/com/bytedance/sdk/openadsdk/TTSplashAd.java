/* Stand-in for ByteDance's ad SDK (not served here; ad services are not rebuilt): only the members this plugin calls, with placeholder ads and no network. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import adstandin.Creative;

/** Counts down 5 s once shown, then reports onAdTimeOver; "Skip" reports onAdSkip. */
public class TTSplashAd {
    private static final long COUNTDOWN_MS = 5000;
    private static final int INTERACTION_TYPE_BROWSER = 2;
    private final Creative view;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        view = new Creative(context, Color.rgb(239, 108, 0), "Skip",
                this::click, () -> listener.onAdSkip());
        view.onShown(() -> {
            listener.onAdShow(view, INTERACTION_TYPE_BROWSER);
            view.after(COUNTDOWN_MS, () -> listener.onAdTimeOver());
        });
    }

    private void click() {
        listener.onAdClicked(view, INTERACTION_TYPE_BROWSER);
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
