package com.zalsario.guoguo.ads.splash.zoomout;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shrinks a splash view that has ended into a small window in the bottom-right corner: the view
 * moves out of its parent into the animation container at the same place and size, is animated to
 * a third of the container's width (its own aspect kept), and is left in the zoom-out container.
 */
public class ZoomOutAnimator {
    private static final int DURATION_MS = 300;
    private static final int MARGIN_DP = 16;
    private static final ZoomOutAnimator INSTANCE = new ZoomOutAnimator();

    public interface AnimationListener {
        void onAnimationStart(int animationTime);

        void onAnimationEnd();
    }

    public static ZoomOutAnimator getInstance() {
        return INSTANCE;
    }

    public void animate(View splash, ViewGroup animationContainer, ViewGroup zoomOutContainer, AnimationListener listener) {
        // The size and position are read while the splash is still in its parent.
        // getLocationInWindow needs it attached.
        int width = splash.getWidth();
        int height = splash.getHeight();
        int[] from = offset(splash, animationContainer);
        if (splash.getParent() != null) {
            ((ViewGroup) splash.getParent()).removeView(splash);
        }
        // A top-left pivot keeps x and y at the view's top-left corner while it scales, which is
        // the point toX and toY aim at.
        splash.setPivotX(0);
        splash.setPivotY(0);
        splash.setX(from[0]);
        splash.setY(from[1]);
        // Explicit layout params keep the moved view at its original size in the new container.
        animationContainer.addView(splash, new ViewGroup.LayoutParams(width, height));

        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MARGIN_DP,
                splash.getResources().getDisplayMetrics());
        // For example, a 1080 px wide container gives 360. A 1080×1920 splash then scales by 1/3
        // to 360×640.
        int smallWidth = animationContainer.getWidth() / 3;
        float scale = (float) smallWidth / width;
        int smallHeight = Math.round(height * scale);
        // Continuing the example, a 16 dp margin at density 3 is 48 px, so toX = 1080 − 48 − 360 =
        // 672.
        float toX = animationContainer.getWidth() - margin - smallWidth;
        float toY = animationContainer.getHeight() - margin - smallHeight;

        // The listener learns the duration before the animation starts. onAnimationEnd comes only
        // once the view sits in zoomOutContainer.
        listener.onAnimationStart(DURATION_MS);
        splash.animate().scaleX(scale).scaleY(scale).x(toX).y(toY).setDuration(DURATION_MS).withEndAction(() -> {
            // The shift is measured at the end, because the two containers may stand at different
            // places in the window.
            int[] shift = offset(animationContainer, zoomOutContainer);
            animationContainer.removeView(splash);
            // The scale is reset because the smaller size now comes from the layout params
            // instead.
            splash.setScaleX(1);
            splash.setScaleY(1);
            splash.setX(toX + shift[0]);
            splash.setY(toY + shift[1]);
            zoomOutContainer.addView(splash, new ViewGroup.LayoutParams(smallWidth, smallHeight));
            listener.onAnimationEnd();
        });
    }

    /** Where view stands inside container, in pixels. */
    private static int[] offset(View view, View container) {
        int[] at = new int[2];
        int[] base = new int[2];
        view.getLocationInWindow(at);
        container.getLocationInWindow(base);
        return new int[]{at[0] - base[0], at[1] - base[1]};
    }
}
