package com.zalsario.guoguo.ads.common;

/**
 * A platform view whose AdContainer reports the taps that it keeps from the ad.
 */
public interface PlatformAdView {
    /** A tap that started above the container's click area, at (x, y) pixels inside it. */
    void onClickArea(float x, float y);
}
