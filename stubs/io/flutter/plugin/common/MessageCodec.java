/* Stand-in for the Flutter engine's embedding API (not served by the registries here): only the members this plugin and its example call. */
package io.flutter.plugin.common;

/** Values pass as plain Java objects in this stand-in, so a codec only names the format. */
public interface MessageCodec<T> {
}
