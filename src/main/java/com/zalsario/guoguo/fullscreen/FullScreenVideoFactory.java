/*
 * Builds a full-screen video platform view for each Flutter creation request, passing on the
 * creation arguments decoded by the codec given to the constructor.
 */
package com.zalsario.guoguo.fullscreen;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class FullScreenVideoFactory extends PlatformViewFactory {

    public FullScreenVideoFactory(MessageCodec<Object> createArgsCodec) {
        super(createArgsCodec);
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {

        // The decoded arguments must be a string-keyed map; any other shape fails this cast.
        final Map<String, Object> creationParams = (Map<String, Object>) args;

        return new FullScreenVideoPlatformView(context, creationParams);
    }
}
