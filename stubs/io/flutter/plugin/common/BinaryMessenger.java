/* Stand-in for the Flutter engine's embedding API (not served by the registries here): only the members this plugin and its example call. */
package io.flutter.plugin.common;

/**
 * Hands each channel's handler (a MethodChannel.MethodCallHandler or an EventChannel.StreamHandler)
 * to the engine side, which then calls it with plain Java values: no bytes, no codec.
 */
public interface BinaryMessenger {
    /**
     * Takes any Object, unlike Flutter's BinaryMessageHandler.
     */
    void setMessageHandler(String channel, Object handler);
}
