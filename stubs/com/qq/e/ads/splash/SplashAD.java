/* Stand-in for Tencent's ad SDK (not served here; ad services are not rebuilt): only the members this plugin calls, with placeholder ads and no network. */
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.ViewGroup;

import adstandin.Creative;
import com.qq.e.comm.managers.GDTAdSdk;

/**
 * Shows its placeholder in the given container and ticks each second for 5 s; then it zooms out
 * when the listener supports that, else it is dismissed. "Skip" dismisses it.
 */
public class SplashAD {
    private static final long COUNTDOWN_MS = 5000;
    private static final long TICK_MS = 1000;
    private static final long LIFETIME_MS = 30 * 60 * 1000;
    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private Creative splash;

    /**
     * The stub ignores fetchDelay since it answers at once; the real SDK stops fetching after that
     * many milliseconds.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        GDTAdSdk.answer(context, posId, listener::onNoAD, () -> {
            listener.onADLoaded(SystemClock.elapsedRealtime() + LIFETIME_MS);
            splash = new Creative(container.getContext(), Color.rgb(13, 71, 161), "Skip", listener::onADClicked, listener::onADDismissed);
            splash.onShown(() -> {
                listener.onADPresent();
                listener.onADExposure();
                tick(COUNTDOWN_MS);
            });
            container.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        });
    }

    /** The zoomed-out placeholder has no video to finish, so nothing follows. */
    public void zoomOutAnimationFinish() {
    }

    private void tick(long left) {
        listener.onADTick(left);
        splash.after(TICK_MS, () -> {
            if (left > TICK_MS) {
                tick(left - TICK_MS);
            } else if (listener instanceof SplashADZoomOutListener && ((SplashADZoomOutListener) listener).isSupportZoomOut()) {
                ((SplashADZoomOutListener) listener).onZoomOut();
            } else {
                listener.onADDismissed();
            }
        });
    }
}
