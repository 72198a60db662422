package com.zalsario.guoguo.ads.nativeexpress;

/**
 * Holds the background colour of native express ads, set from Dart by "setNativeExpressColor".
 */
public class NativeExpressUtils {
    /**
     * The colour is static, so it is shared by every native express view. Until it is set it stays
     * 0, which is fully transparent.
     */
    private static int color;

    public static void setColor(int color) {
        NativeExpressUtils.color = color;
    }

    public static int getColor() {
        return color;
    }
}
