/* Stand-in for Tencent's ad SDK (not served here; ad services are not rebuilt): only the members this plugin calls, with placeholder ads and no network. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import adstandin.Creative;
import com.qq.e.comm.managers.GDTAdSdk;

/** Shows its placeholder once loaded: exposure when shown, a click reported, "Close" closes it. */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        GDTAdSdk.answer(getContext(), posId, listener::onNoAD, () -> {
            Creative banner = new Creative(getContext(), Color.rgb(21, 101, 192), "Close", listener::onADClicked, () -> {
                removeAllViews();
                listener.onADClosed();
            });
            banner.onShown(listener::onADExposure);
            removeAllViews();
            listener.onADReceive();
            addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
