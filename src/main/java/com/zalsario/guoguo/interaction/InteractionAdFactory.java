package com.zalsario.guoguo.interaction;

import android.content.Context;

import io.flutter.plugin.platform.g;
import io.flutter.plugin.platform.h;

import java.util.Map;

public class InteractionAdFactory extends h {

    public InteractionAdFactory(e.a.c.a.h<Object> createArgsCodec) {
        super(createArgsCodec);
    }

    @Override
    public g f(Context context, int i, Object o) {

        // The creation arguments must be a Map; anything else throws ClassCastException at this
        // cast.
        final Map<String, Object> creationParams = (Map<String, Object>) o;

        return new InteractionPlatformView(context, creationParams);
    }
}
