/* Stand-in for Tencent's ad SDK (not served here; ad services are not rebuilt): only the members this plugin calls, with placeholder ads and no network. */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.graphics.Color;

import adstandin.Creative;
import com.qq.e.comm.managers.GDTAdSdk;

/** Shows its placeholder over the activity; "Close" (or close()) takes it away. */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private Creative creative;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        GDTAdSdk.answer(activity, posId, listener::onNoAD, () -> {
            listener.onADReceive();
            listener.onVideoCached();
        });
    }

    public void show() {
        creative = new Creative(activity, Color.rgb(173, 20, 87), "Close", listener::onADClicked, this::close);
        creative.showOver(activity);
        listener.onRenderSuccess();
        listener.onADOpened();
        listener.onADExposure();
    }

    public void close() {
        if (creative != null && creative.getParent() != null) {
            creative.remove();
            listener.onADClosed();
        }
    }

    public void destroy() {
        if (creative != null) {
            creative.remove();
        }
    }
}
