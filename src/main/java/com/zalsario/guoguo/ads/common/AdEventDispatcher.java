/*
 * A single shared instance is both the event channel's stream handler and the application's
 * activity callbacks, and register wires it to both. onListen stores Dart's sink and onCancel
 * clears it. send, sendEvent and dispatch all pass events to that sink. The resume and destroy
 * callbacks track the activity that views read through getActivity.
 */
package com.zalsario.guoguo.ads.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;

import java.util.Map;

/**
 * Sends the views' events to Dart on "com.mupao/ad/event" while Dart listens (they are dropped
 * otherwise), and keeps the application's current activity.
 */
public class AdEventDispatcher implements EventChannel.StreamHandler, Application.ActivityLifecycleCallbacks {
    private static final AdEventDispatcher INSTANCE = new AdEventDispatcher();
    /**
     * Static and set only on resume, so a paused or stopped activity stays current until another
     * one resumes or it is destroyed.
     */
    private static Activity activity;
    private EventChannel.EventSink eventSink;

    public static AdEventDispatcher getInstance() {
        return INSTANCE;
    }

    public static void register(FlutterPlugin.FlutterPluginBinding binding) {
        // The application context is cast to Application, so the binding must carry one.
        new EventChannel(binding.getBinaryMessenger(), "com.mupao/ad/event").setStreamHandler(INSTANCE);
        ((Application) binding.getApplicationContext()).registerActivityLifecycleCallbacks(INSTANCE);
    }

    public static Activity getActivity() {
        return activity;
    }

    public void send(Map event) {
        // Nothing is buffered: events sent before onListen or after onCancel are lost.
        if (eventSink != null) {
            eventSink.success(event);
        }
    }

    public void sendEvent(Map event) {
        send(event);
    }

    public void dispatch(Map<String, Object> event) {
        send(event);
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        eventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        eventSink = null;
    }

    @Override
    public void onActivityResumed(Activity resumed) {
        activity = resumed;
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        // Destroying an activity that is not the current one leaves the current one in place.
        if (activity == destroyed) {
            activity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity created, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity started) {
    }

    @Override
    public void onActivityPaused(Activity paused) {
    }

    @Override
    public void onActivityStopped(Activity stopped) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
    }
}
