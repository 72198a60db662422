/* Stand-in for Tencent's ad SDK (not served here; ad services are not rebuilt): only the members this plugin calls, with placeholder ads and no network. */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;

import adstandin.Creative;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.HashMap;

/**
 * Expires 30 min after it loads (on the elapsedRealtime clock); plays over the activity for 15 s,
 * then completes, rewards and closes.
 */
public class RewardVideoAD {
    private static final long LIFETIME_MS = 30 * 60 * 1000;
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        GDTAdSdk.answer(context, posId, listener::onError, () -> {
            expireTimestamp = SystemClock.elapsedRealtime() + LIFETIME_MS;
            shown = false;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        shown = true;
        Creative.playOver((Activity) context, Color.rgb(106, 27, 154), listener::onADClick, completed -> {
            if (completed) {
                listener.onVideoComplete();
                listener.onReward(new HashMap<>());
            }
            listener.onADClose();
        });
        listener.onADShow();
        listener.onADExpose();
    }
}
