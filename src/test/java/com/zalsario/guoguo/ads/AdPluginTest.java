/*
 * A fresh AdPlugin is attached to a FlutterHost before each test. The tests then check what the
 * attach registers, how the call channel answers, and how AdEventDispatcher follows activities and
 * drops events. They also check how a banner's container splits taps between the dispatcher and
 * the ad. Results are read from host.handlers, from host.factories and from the events collected
 * by the host's listener.
 */
package com.zalsario.guoguo.ads;

import static com.zalsario.guoguo.example.Example.creationArgs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zalsario.guoguo.ads.common.AdEventDispatcher;
import com.zalsario.guoguo.ads.nativeexpress.NativeExpressUtils;
import com.zalsario.guoguo.example.FlutterHost;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.platform.PlatformView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/** The plugin's attach, its call channel, the event dispatcher and the ad container's taps. */
@RunWith(RobolectricTestRunner.class)
public class AdPluginTest {
    private FlutterHost host;

    @Before
    public void attach() {
        host = new FlutterHost(new AdPlugin());
    }

    @Test
    public void attachRegistersTheChannelsAndSixViewTypes() {
        assertEquals(Set.of("SplashAD", "BannerAD", "FullScreenVideoAD", "InteractionAD", "NativeExpressAD", "RewardVideoAD"),
                host.factories.keySet());
        assertEquals(Set.of("com.mupao/ad/call", "com.mupao/ad/event"), host.handlers.keySet());
    }

    @Test
    public void initCallsReplyTrueAndUnknownMethodsAreNotImplemented() {
        assertEquals(true, host.call("initByteDance", Map.of("ByteDanceAppId", "1", "ByteDanceAppName", "app")));
        assertEquals(true, host.call("initTengxun", Map.of("TengxunAppId", "2")));
        assertEquals(true, host.call("initGoogle", null));
        // The handler answers a method it does not know through notImplemented, which the host
        // turns into its NOT_IMPLEMENTED marker.
        assertEquals(FlutterHost.NOT_IMPLEMENTED, host.call("initFacebook", null));
    }

    @Test
    public void setNativeExpressColorTakesAnIntegerOrALong() {
        // Missing arguments still get a reply of true.
        assertEquals(true, host.call("setNativeExpressColor", null));
        assertEquals(true, host.call("setNativeExpressColor", Map.of("color", 0x12345678)));
        assertEquals(0x12345678, NativeExpressUtils.getColor());
        // A long literal above Integer.MAX_VALUE is expected back as the int with the same 32
        // bits, 0xFF000000.
        assertEquals(true, host.call("setNativeExpressColor", Map.of("color", 0xFF000000L)));
        assertEquals(0xFF000000, NativeExpressUtils.getColor());
    }

    @Test
    public void dispatcherKeepsTheResumedActivityAndDropsEventsWhileNobodyListens() {
        // The host's activity is resumed in its constructor, after the plugin has registered the
        // lifecycle callbacks, so it is already current.
        assertSame(host.activity, AdEventDispatcher.getActivity());
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        assertSame(other.get(), AdEventDispatcher.getActivity());
        // Destroying the current activity clears it, even though the host's activity is still
        // alive.
        other.pause().stop().destroy();
        assertNull(AdEventDispatcher.getActivity());

        ((EventChannel.StreamHandler) host.handlers.get("com.mupao/ad/event")).onCancel(null);
        // With the sink cleared, the from-is-null error this banner would report is dropped, so no
        // event arrives.
        host.create("BannerAD", creationArgs(1, null, "code"), 50);
        assertTrue(host.events.isEmpty());
    }

    @Test
    public void adsLoadedBeforeInitEndInTheViewsOnError() {
        host.create("RewardVideoAD", creationArgs(6, "bytedance", "code"), 0);
        host.create("InteractionAD", creationArgs(6, "tengxun", "code"), 0);
        // Runs the looper so that both loads can report back; no init call came first.
        host.runFor(100);
        assertEquals(List.of("SDK not initialised", "SDK not initialised"),
                host.events.stream().map(e -> e.get("message")).collect(Collectors.toList()));
    }

    @Test
    public void tapAboveTheClickAreaIsReportedAndATapInItReachesTheAd() {
        host.call("initByteDance", Map.of("ByteDanceAppId", "1", "ByteDanceAppName", "app"));
        PlatformView banner = host.create("BannerAD", creationArgs(7, "bytedance", "code"), 50);
        View ad = ((ViewGroup) banner.getView()).getChildAt(0);

        // creationArgs sets percent to 0.8. At a density of 1 the banner is 50 px high, so
        // AdContainer keeps from the ad any touch that starts above y = 50 × 0.2 = 10. The tap at
        // y = 5 is therefore reported as clickArea with its coordinates.
        host.tap(banner.getView(), 12, 5);
        Map<String, Object> last = host.events.get(host.events.size() - 1);
        assertEquals("clickArea", last.get("info"));
        assertEquals(Map.of("x", 12f, "y", 5f), last.get("data"));

        // A point 5 px above the ad's bottom lies in the click area, so it reaches the ad and no
        // second clickArea follows.
        host.tap(banner.getView(), ad.getLeft() + 5, ad.getBottom() - 5);
        assertEquals("onAdClicked", host.events.get(host.events.size() - 1).get("info"));
        assertEquals(1, host.events.stream().filter(e -> e.get("info").equals("clickArea")).count());
    }
}
