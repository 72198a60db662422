/* Stand-in for the Flutter engine's embedding API (not served by the registries here): only the members this plugin and its example call. */
package io.flutter.plugin.common;

/**
 * Encodes nothing here.
 */
public class StandardMessageCodec implements MessageCodec<Object> {
}
