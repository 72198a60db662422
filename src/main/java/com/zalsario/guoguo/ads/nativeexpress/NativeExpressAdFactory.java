package com.zalsario.guoguo.ads.nativeexpress;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

/**
 * Builds one NativeExpressPlatformView for each Flutter view; the creation args must be a
 * string-keyed map.
 */
public class NativeExpressAdFactory extends PlatformViewFactory {

    public NativeExpressAdFactory(MessageCodec<Object> createArgsCodec) {
        super(createArgsCodec);
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        // Unchecked cast: args that are not a map throw ClassCastException here. Null args fail
        // later, at the view's first params.get.
        Map<String, Object> params = (Map<String, Object>) args;
        return new NativeExpressPlatformView(context, params);
    }
}
