/*
 * Builds an interaction ad platform view for each Flutter creation request, passing on the
 * creation arguments decoded by the given codec; viewId is not used.
 */
package com.zalsario.guoguo.interaction;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class InteractionAdFactory extends PlatformViewFactory {

    public InteractionAdFactory(MessageCodec<Object> createArgsCodec) {
        super(createArgsCodec);
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {

        // The decoded arguments must be a string-keyed map.
        final Map<String, Object> creationParams = (Map<String, Object>) args;

        return new InteractionPlatformView(context, creationParams);
    }
}
