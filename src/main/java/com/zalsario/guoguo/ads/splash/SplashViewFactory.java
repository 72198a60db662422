/*
 * Flutter PlatformViewFactory for splash ads: create casts the codec-decoded args to Map<String,
 * Object> and builds a SplashPlatformView from them. Any other args type throws
 * ClassCastException, and the view id is ignored.
 */
package com.zalsario.guoguo.ads.splash;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

/**
 * 开屏广告的ViewFactory.
 */
public class SplashViewFactory extends PlatformViewFactory {

    public SplashViewFactory(MessageCodec<Object> createArgsCodec) {
        super(createArgsCodec);
    }

    @Override
    public PlatformView create(Context context, int id, Object args) {
        Map<String, Object> params = (Map<String, Object>) args;
        return new SplashPlatformView(context, params);
    }
}
