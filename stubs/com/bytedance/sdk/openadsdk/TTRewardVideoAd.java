/* Stand-in for ByteDance's ad SDK (not served here; ad services are not rebuilt): only the members this plugin calls, with placeholder ads and no network. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;

import adstandin.Creative;

/** Plays over the activity for 15 s, then completes, verifies the reward and closes. */
public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String errorMsg);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
        Creative.playOver(activity, Color.rgb(81, 45, 168), () -> listener.onAdVideoBarClick(), completed -> {
            if (completed) {
                listener.onVideoComplete();
                listener.onRewardVerify(true, 1, scenesName, 0, null);
            } else {
                listener.onSkippedVideo();
            }
            listener.onAdClose();
        });
        listener.onAdShow();
    }
}
