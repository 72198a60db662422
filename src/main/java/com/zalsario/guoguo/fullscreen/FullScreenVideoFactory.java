package com.zalsario.guoguo.fullscreen;

import android.content.Context;

import io.flutter.plugin.platform.g;
import io.flutter.plugin.platform.h;

import java.util.Map;

public class FullScreenVideoFactory extends h {

    public FullScreenVideoFactory(e.a.c.a.h<Object> createArgsCodec) {
        super(createArgsCodec);
    }

    @Override
    public g f(Context context, int i, Object o) {

        final Map<String, Object> creationParams = (Map<String, Object>) o;

        return new FullScreenVideoPlatformView(context, creationParams);
    }
}
