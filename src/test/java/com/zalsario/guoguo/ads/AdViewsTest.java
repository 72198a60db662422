/*
 * Each test attaches the plugin and initialises both SDKs, then creates views with adId 3. It runs
 * the main looper for chosen times and compares the info fields of the events gathered so far. The
 * timings bracket when an event happens: one run shows it has not yet arrived, and a longer run
 * shows it has. Some tests also press buttons inside the creatives, or inspect the activity's
 * content view to see where ads were placed and removed.
 */
package com.zalsario.guoguo.ads;

import static com.zalsario.guoguo.example.Example.creationArgs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zalsario.guoguo.example.FlutterHost;

import io.flutter.plugin.platform.PlatformView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Each view type from each SDK it supports, as the plugin registers it, and the views' error paths. */
@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {
    private FlutterHost host;
    private ViewGroup content;

    @Before
    public void attachAndInit() {
        host = new FlutterHost(new AdPlugin());
        content = host.activity.findViewById(android.R.id.content);
        host.call("initByteDance", Map.of("ByteDanceAppId", "1", "ByteDanceAppName", "app"));
        host.call("initTengxun", Map.of("TengxunAppId", "2"));
    }

    /**
     * Returns every info sent since the test began, not only this view's, which is why tests clear
     * host.events between views.
     */
    private List<Object> show(String type, String from, int heightDp, long ms) {
        host.create(type, creationArgs(3, from, "code"), heightDp);
        host.runFor(ms);
        return infos();
    }

    private List<Object> infos() {
        return host.events.stream().map(e -> e.get("info")).collect(Collectors.toList());
    }

    /** The ad's own button ("Close" or "Skip") inside the creative that holds it. */
    private static Button button(View creative) {
        // A creative whose first child is not a Button fails the cast.
        return (Button) ((ViewGroup) creative).getChildAt(0);
    }

    @Test
    public void byteDanceBannerRendersShowsAndIsRemovedByDislike() {
        PlatformView banner = host.create("BannerAD", creationArgs(3, "bytedance", "code"), 50);
        host.runFor(100);
        assertEquals(List.of("onLoaded", "onRender", "onAdShow"), infos());
        // The second event, onRender, carries a size that matches the viewWidth and viewHeight of
        // creationArgs.
        assertEquals(Map.of("width", 320f, "height", 50f), host.events.get(1).get("data"));
        // Pressing the creative's button is expected to remove the ad, giving an onRemove event
        // and an empty container.
        button(((ViewGroup) banner.getView()).getChildAt(0)).performClick();
        assertEquals("onRemove", infos().get(3));
        assertEquals(0, ((ViewGroup) banner.getView()).getChildCount());
    }

    @Test
    public void tencentBannerLoadsRendersAndShows() {
        assertEquals(List.of("onLoaded", "onRender", "onAdShow"), show("BannerAD", "tengxun", 50, 100));
        assertEquals(Map.of("width", 320f, "height", 50f), host.events.get(1).get("data"));
    }

    @Test
    public void byteDanceSplashShowsAndTimesOverAfterFiveSeconds() {
        // Nothing has arrived at 4900 ms and onAdTimeOver has arrived by 5100 ms, so the timeout
        // falls between the two.
        assertEquals(List.of("onLoaded", "onAdShow"), show("SplashAD", "bytedance", 0, 4900));
        host.runFor(200);
        assertEquals(List.of("onLoaded", "onAdShow", "onAdTimeOver"), infos());
    }

    @Test
    public void tencentSplashZoomsOutIntoTheActivitysCorner() {
        PlatformView splash = host.create("SplashAD", creationArgs(3, "tengxun", "code"), 0);
        host.runFor(100);
        View ad = ((ViewGroup) splash.getView()).getChildAt(0);
        assertEquals(List.of("onLoaded", "onAdShow"), infos());
        // By 6100 ms the splash is expected to be skipped and moved into content at a third of its
        // width. Its right and bottom edges stay inside content and its top-left corner lies past
        // the middle, which places it in the bottom-right corner.
        host.runFor(6000);
        assertEquals(List.of("onLoaded", "onAdShow", "onAdSkip"), infos());
        assertSame(content, ad.getParent());
        assertEquals(content.getWidth() / 3, ad.getWidth());
        assertTrue(ad.getX() + ad.getWidth() < content.getWidth() && ad.getX() > content.getWidth() / 2f);
        assertTrue(ad.getY() + ad.getHeight() < content.getHeight() && ad.getY() > content.getHeight() / 2f);
    }

    @Test
    public void rewardVideosFromBothSdksRewardAndCloseAfterPlaying() {
        // onReward and onAdClose come between 14000 and 15100 ms. The Tencent run below expects
        // the same four events by 15100 ms.
        assertEquals(List.of("onLoaded", "onAdShow"), show("RewardVideoAD", "bytedance", 0, 14_000));
        host.runFor(1100);
        assertEquals(List.of("onLoaded", "onAdShow", "onReward", "onAdClose"), infos());
        host.events.clear();
        assertEquals(List.of("onLoaded", "onAdShow", "onReward", "onAdClose"), show("RewardVideoAD", "tengxun", 0, 15_100));
    }

    @Test
    public void fullScreenVideoCompletesOrIsSkipped() {
        assertEquals(List.of("onLoaded", "onAdShow", "onComplete", "onAdClose"), show("FullScreenVideoAD", "bytedance", 0, 15_100));
        host.events.clear();
        show("FullScreenVideoAD", "bytedance", 0, 100);
        // The full-screen ad is the last child of content. Pressing its button before the video
        // ends gives onSkipped instead of onComplete.
        button(content.getChildAt(content.getChildCount() - 1)).performClick();
        assertEquals(List.of("onLoaded", "onAdShow", "onSkipped", "onAdClose"), infos());
    }

    @Test
    public void interactionAdsShowOverTheActivityAndDisposeReleasesThem() {
        assertEquals(List.of("onLoaded", "onAdShow"), show("InteractionAD", "bytedance", 0, 100));
        // A click on the interstitial, which sits on top of content, is expected to be reported as
        // onAdClicked.
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertEquals("onAdClicked", infos().get(2));
        host.events.clear();

        PlatformView interstitial = host.create("InteractionAD", creationArgs(3, "tengxun", "code"), 0);
        host.runFor(100);
        assertEquals(List.of("onLoaded", "onAdShow"), infos());
        // The onLoaded data is expected as a Long under 60000.
        assertTrue((Long) host.events.get(0).get("data") < 60_000);
        int shown = content.getChildCount();
        host.dispose(interstitial);
        // Dispose is expected to take two children out of content: the platform view, which
        // host.dispose removes, and one more that was added for the ad.
        assertEquals(shown - 2, content.getChildCount());
    }

    @Test
    public void nativeExpressAdRendersOnTheSetColour() {
        host.call("setNativeExpressColor", Map.of("color", 0xFFFFF3E0L));
        PlatformView ad = host.create("NativeExpressAD", creationArgs(3, "bytedance", "code"), 50);
        host.runFor(100);
        assertEquals(List.of("onLoaded", "onRender", "onAdShow"), infos());
        // The long that was sent is compared as the int literal with the same 32 bits.
        assertEquals(0xFFFFF3E0, ((ColorDrawable) ad.getView().getBackground()).getColor());
        host.dispose(ad);
        // After dispose the container is expected to hold no rendered view.
        assertEquals(0, ((ViewGroup) ad.getView()).getChildCount());
    }

    @Test
    public void aMissingOrIllegalFromIsReported() {
        String[] types = {"BannerAD", "SplashAD", "RewardVideoAD", "FullScreenVideoAD", "InteractionAD", "NativeExpressAD"};
        for (String type : types) {
            // Twelve views are created, two per type: one with from set to null and one with from
            // set to baidu.
            host.create(type, creationArgs(4, null, "code"), 0);
            host.create(type, creationArgs(4, "baidu", "code"), 0);
        }
        host.runFor(100);
        List<Object> messages = host.events.stream().map(e -> e.get("type") + " " + e.get("message")).collect(Collectors.toList());
        // Ten messages are expected, in creation order. FullScreenVideoAD and InteractionAD have
        // no from-is-illegal entry; each other type has one.
        assertEquals(List.of("BannerAD from is null", "BannerAD from is illegal", "SplashAD from is null", "SplashAD from is illegal",
                "RewardVideoAD from is null", "RewardVideoAD from is illegal", "FullScreenVideoAD from is null",
                "InteractionAD from is null", "NativeExpressAD from is null", "NativeExpressAD from is illegal"), messages);
    }

    @Test
    public void theSdksErrorsReachTheViewsOnError() {
        // The ByteDance view gets an empty code and the Tencent view a null one. Each SDK's load
        // error is expected as that view's onError message.
        host.create("BannerAD", creationArgs(5, "bytedance", ""), 50);
        host.create("SplashAD", creationArgs(5, "tengxun", null), 0);
        host.runFor(100);
        assertEquals("code id is empty", host.events.get(0).get("message"));
        assertEquals("LoadSplashADFail, eCode=4001, errorMsg=position id is empty", host.events.get(1).get("message"));

    }
}
