package com.zalsario.guoguo.ads.common;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds an ad view. Only the lower "percent" (0 to 1) of its height is the ad's click area: a tap
 * that starts above it is kept from the ad and reported to the listener.
 */
public class AdContainer extends FrameLayout {
    private PlatformAdView listener;
    private double percent;
    private boolean keptFromAd;

    public AdContainer(Context context) {
        super(context);
    }

    public void setListener(PlatformAdView listener) {
        this.listener = listener;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The decision is taken once per gesture, at DOWN, and holds for every later event of
            // that gesture. For example, height 100 px at percent 0.8 keeps DOWNs with y < 20.
            // Percent 0, the value before setPercent, keeps every DOWN inside the view.
            keptFromAd = event.getY() < getHeight() * (1 - percent);
        }
        if (!keptFromAd) {
            return super.dispatchTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            listener.onClickArea(event.getX(), event.getY());
        }
        // A kept gesture is consumed whole and never reaches the ad. The listener hears of it only
        // once, at UP.
        return true;
    }
}
