/*
 * Connects Flutter to three ad SDKs. On attach it sets up the event dispatcher, a method channel
 * and six named platform-view factories; afterwards it answers channel calls. The init calls fetch
 * the current activity through AdEventDispatcher, so the dispatcher must have one by the time they
 * arrive. Every known method replies true.
 */
package com.zalsario.guoguo.ads;

import androidx.annotation.NonNull;

import com.zalsario.guoguo.ads.banner.BannerViewFactory;
import com.zalsario.guoguo.ads.common.AdEventDispatcher;
import com.zalsario.guoguo.ads.common.AdSdkManager;
import com.zalsario.guoguo.ads.nativeexpress.NativeExpressAdFactory;
import com.zalsario.guoguo.ads.nativeexpress.NativeExpressUtils;
import com.zalsario.guoguo.ads.rewardvideo.RewardVideoViewFactory;
import com.zalsario.guoguo.ads.splash.SplashViewFactory;
import com.zalsario.guoguo.fullscreen.FullScreenVideoFactory;
import com.zalsario.guoguo.interaction.InteractionAdFactory;
import com.google.android.gms.ads.MobileAds;
import com.qq.e.comm.managers.GDTAdSdk;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;

public class AdPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin {
    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {

        // Done before the channel handler and the view factories are set up, since those later
        // send events or fetch the activity through AdEventDispatcher.
        AdEventDispatcher.register(binding);

        // The channel name must match the one the Dart side opens; calls on any other name never
        // reach onMethodCall.
        MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), "com.mupao/ad/call");
        channel.setMethodCallHandler(this);
        // Each view-type string is the key the Dart side uses to ask for that view, and each
        // factory gets its own StandardMessageCodec to decode its creation arguments.
        binding.getPlatformViewRegistry().registerViewFactory("SplashAD", new SplashViewFactory(new StandardMessageCodec()));
        binding.getPlatformViewRegistry().registerViewFactory("BannerAD", new BannerViewFactory(new StandardMessageCodec()));
        binding.getPlatformViewRegistry().registerViewFactory("FullScreenVideoAD", new FullScreenVideoFactory(new StandardMessageCodec()));
        binding.getPlatformViewRegistry().registerViewFactory("InteractionAD", new InteractionAdFactory(new StandardMessageCodec()));
        binding.getPlatformViewRegistry().registerViewFactory("NativeExpressAD", new NativeExpressAdFactory(new StandardMessageCodec()));
        binding.getPlatformViewRegistry().registerViewFactory("RewardVideoAD", new RewardVideoViewFactory(new StandardMessageCodec()));

    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        switch (call.method) {
            case "initByteDance": {
                String appId = (String) call.argument("ByteDanceAppId");
                String appName = (String) call.argument("ByteDanceAppName");
                // A missing argument arrives as null and is passed on as is; the SDK gets the
                // Application rather than the activity.
                AdSdkManager.init(AdEventDispatcher.getActivity().getApplication(), appId, appName);
                result.success(true);
                break;
            }
            case "initTengxun": {
                String appId = (String) call.argument("TengxunAppId");
                // Uses the application context, so the SDK does not keep hold of the activity
                // through this call.
                GDTAdSdk.init(AdEventDispatcher.getActivity().getApplicationContext(), appId);
                result.success(true);
                break;
            }
            case "initGoogle":
                MobileAds.initialize(AdEventDispatcher.getActivity().getApplicationContext());
                result.success(true);
                break;
            case "setNativeExpressColor":
                // A missing colour is ignored, but the call still replies true.
                if (call.argument("color")!=null){
                    // The standard codec hands over a colour that fits 32 bits as Integer and a
                    // larger one as Long; intValue keeps the low 32 bits, so an ARGB value such
                    // as 0xFF000000 turns into a negative int.
                    int color = ((Number) call.argument("color")).intValue();
                    NativeExpressUtils.setColor(color);
                }
                result.success(true);
                break;
            default:
                // Any method name not matched above ends here, which the Dart caller sees as a
                // missing-plugin error.
                result.notImplemented();
                break;
        }
    }
}
