/*
 * Flutter PlatformViewFactory that builds a RewardVideoPlatformView from the codec-decoded
 * creation args. The args must be a Map<String, Object>, or the cast throws ClassCastException;
 * the view id is ignored.
 */
package com.zalsario.guoguo.ads.rewardvideo;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class RewardVideoViewFactory extends PlatformViewFactory {
    public RewardVideoViewFactory(MessageCodec<Object> createArgsCodec) {
        super(createArgsCodec);
    }

    @Override
    public PlatformView create(Context context, int id, Object args) {
        Map<String, Object> params = (Map<String, Object>) args;
        return new RewardVideoPlatformView(context, params);
    }
}
