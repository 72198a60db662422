package com.zalsario.guoguo.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the Flutter engine's part under Robolectric: attaches a plugin with a binding built from
 * the application, keeps the channel handlers it hands over, listens on the event channel, calls
 * methods, and creates platform views through the registered factories inside an activity.
 */
public class FlutterHost {
    public static final String NOT_IMPLEMENTED = "notImplemented";
    public final Map<String, Object> handlers = new HashMap<>();
    public final Map<String, PlatformViewFactory> factories = new HashMap<>();
    public final List<Map<String, Object>> events = new ArrayList<>();
    public final Activity activity;
    private int nextViewId;

    public FlutterHost(FlutterPlugin plugin) {
        // The last argument is true only when no factory had that type yet, because put returns
        // null only for a new key. The second argument keeps each channel's handler under its
        // name.
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(),
                handlers::put, (type, factory) -> factories.put(type, factory) == null));
        ((EventChannel.StreamHandler) handlers.get("com.mupao/ad/event")).onListen(null, event -> {
            System.out.println("event " + event);
            events.add((Map<String, Object>) event);
        });
        // The activity is built after attach, so the lifecycle callbacks registered during attach
        // see it resumed.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    public Object call(String method, Map<String, Object> arguments) {
        // The array gives the anonymous Result somewhere to write. It is read as soon as
        // onMethodCall returns, so a reply made later is not seen and null is returned instead.
        Object[] reply = new Object[1];
        MethodChannel.MethodCallHandler handler = (MethodChannel.MethodCallHandler) handlers.get("com.mupao/ad/call");
        handler.onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = result;
            }

            @Override
            public void notImplemented() {
                reply[0] = NOT_IMPLEMENTED;
            }
        });
        System.out.println("reply " + method + ": " + reply[0]);
        return reply[0];
    }

    /**
     * Creates a view of the given type and places it in the activity as Flutter would: the whole
     * width, and heightDp high (0: the whole height).
     */
    public PlatformView create(String viewType, Map<String, Object> creationArgs, int heightDp) {
        // View ids count from 0 for each host. An unregistered viewType makes factories.get return
        // null, and the create call then throws.
        PlatformView view = factories.get(viewType).create(activity, nextViewId++, creationArgs);
        ViewGroup content = activity.findViewById(android.R.id.content);
        float density = activity.getResources().getDisplayMetrics().density;
        content.addView(view.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
                heightDp == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : Math.round(heightDp * density));
        // runFor(0) runs the main looper tasks already due, so layout and the SDKs' immediate
        // callbacks happen before create returns.
        runFor(0);
        return view;
    }

    public void dispose(PlatformView view) {
        ((ViewGroup) view.getView().getParent()).removeView(view.getView());
        view.dispose();
        runFor(0);
    }

    /** Lets the main looper run the given time of the ads' clock. */
    public void runFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A finger's tap at (x, y) pixels inside view. */
    public void tap(View view, float x, float y) {
        // Robolectric's main looper clock moves only through runFor, so this reads the same time
        // the ads see.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP shares DOWN's down time and comes 50 ms later, so the two events form one gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The 100 ms let click handlers posted during the tap run.
        runFor(100);
    }
}
