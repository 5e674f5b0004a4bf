/*
 * Tests the CSJ plug-in through a fresh MainActivity per test. Init goes over "flutter_csj", and
 * showAd and closeAd go over the per-view channels "flutter_csj/<adsType>/<id>". The tests check
 * the views' children and sizes and what was sent back to Dart. Dart.call idles the main looper
 * after each call, so replies and posted work are complete before assertions. Timed endings are
 * reached with Dart.idleFor. The last test swaps in a second engine with the Java CsjPlugin to
 * show that it handles the same calls.
 */
package com.peldevel.wiki8;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.csj.CsjPlugin;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.elneza.flutter_csj.FlutterCsjPlugin;
import com.elneza.flutter_csj.Utils;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

@RunWith(RobolectricTestRunner.class)
public class CsjPluginTest {
    private Dart dart;

    @Before
    public void launch() {
        dart = new Dart();
    }

    /**
     * Sends all five init keys; only appID and useMediation vary between tests.
     */
    private DartExecutor.Reply init(String appId, boolean useMediation) {
        return dart.call("flutter_csj", "init", "appID", appId, "useMediation", useMediation,
                "debug", false, "isDarkMode", true, "personalizedState", false);
    }

    private ViewGroup view(int id, String adsType, String posId) {
        // The width of 320 dp is the base for the ad sizes asserted below.
        return (ViewGroup) dart.view(id, "CSJAdsView", "adsType", adsType, "pos_id", posId,
                "maxWidth", 320.0, "maxHeight", 480.0).getView();
    }

    private int px(double dp) {
        // Converts with the same helper and context density the views use, so pixel sizes compare
        // exactly.
        return Utils.Companion.dip2px(dart.activity, dp);
    }

    private ViewGroup content() {
        return dart.activity.findViewById(android.R.id.content);
    }

    @Test
    public void initStartsTheSdkAndModeFollowsUseMediation() {
        assertEquals("success(true)", init("csj-app", true).toString());
        assertTrue(TTAdSdk.isSdkReady());
        // Mediation mode is static companion state, not per engine, so a later init can change it.
        assertTrue(FlutterCsjPlugin.Companion.getMediationMode());
        // A second init on the same engine turns the mode back off.
        init("csj-app", false);
        assertFalse(FlutterCsjPlugin.Companion.getMediationMode());
    }

    @Test
    public void failedInitAnswersTheErrorAndViewsOpenedThenGetNoAd() {
        // A null appID fails init. A banner opened afterwards sends noAd once the looper runs,
        // without any showAd.
        assertEquals("error(4001, stand-in: no app id)", init(null, false).toString());
        view(1, "banner", "b1");
        Dart.idle();
        assertEquals(List.of("noAd()"), dart.sent("flutter_csj/banner/1"));
    }

    @Test
    public void loadFailuresWithoutCodeIdAndSplashRenderFailureSendNoAd() {
        init("csj-app", false);
        // An empty pos_id fails the SDK load for splash and native express alike.
        view(1, "splash", "");
        view(2, "nativeExpress", "");
        // With a maxHeight of 0 the splash loads but its render fails; that also ends in noAd.
        dart.view(3, "CSJAdsView", "adsType", "splash", "pos_id", "s1", "maxWidth", 320.0, "maxHeight", 0.0);
        Dart.idle();
        assertEquals(List.of("noAd()"), dart.sent("flutter_csj/splash/1"));
        assertEquals(List.of("noAd()"), dart.sent("flutter_csj/nativeExpress/2"));
        assertEquals(List.of("noAd()"), dart.sent("flutter_csj/splash/3"));
    }

    @Test
    public void splashShowsThenClosesByItself() {
        init("csj-app", false);
        ViewGroup splash = view(3, "splash", "s1");
        Dart.idle();
        // Once shown, the splash holds one child and has sent nothing; closeAd is sent only when
        // it ends.
        assertEquals(1, splash.getChildCount());
        assertTrue(dart.sent("flutter_csj/splash/3").isEmpty());
        // 5000 ms reaches the splash show time, after which it closes by itself and closeAd is
        // sent.
        Dart.idleFor(5000);
        assertEquals(List.of("closeAd()"), dart.sent("flutter_csj/splash/3"));
    }

    @Test
    public void bannerShowsRenderedAdAndDislikeAndCloseAdEndIt() {
        init("csj-app", false);
        ViewGroup banner = view(4, "banner", "b1");
        dart.call("flutter_csj/banner/4", "showAd");
        View ad = banner.getChildAt(0);
        // The width is maxWidth, 320 dp. The height is left open by the slot, so it is half the
        // width: 320 / 2 = 160 dp.
        assertEquals(px(320), ad.getLayoutParams().width);
        assertEquals(px(160), ad.getLayoutParams().height);
        // The control tagged "close" runs the dislike callback, which sends closeAd to Dart. A
        // closeAd from Dart then removes the ad and sets the view to GONE.
        ad.findViewWithTag("close").performClick();
        Dart.idle();
        assertEquals(List.of("closeAd()"), dart.sent("flutter_csj/banner/4"));
        dart.call("flutter_csj/banner/4", "closeAd");
        assertEquals(0, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void bannerInMediationModeShowsTheAdWithoutRender() {
        init("csj-app", true);
        ViewGroup banner = view(5, "banner", "b1");
        dart.engine.getDartExecutor().invokeMethod("flutter_csj/banner/5", "showAd", null);
        // Only one main-looper task runs here, yet the banner already has its child; so in
        // mediation mode the ad is added without the further posted step a render takes.
        shadowOf(getMainLooper()).runOneTask();
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void nativeExpressRendersResizesAndDislikeSendsCloseAd() {
        init("csj-app", false);
        ViewGroup feed = view(6, "nativeExpress", "n1");
        Dart.idle();
        // A native express ad stays out of the view until showAd, even after its load has
        // completed.
        assertEquals(0, feed.getChildCount());
        dart.call("flutter_csj/nativeExpress/6", "showAd");
        assertEquals(px(160), feed.getChildAt(0).getLayoutParams().height);
        feed.getChildAt(0).findViewWithTag("close").performClick();
        Dart.idle();
        // Rendering sends reSize with the height in dp, 160.0, half of the 320 width. The dislike
        // click then sends closeAd, in that order.
        assertEquals(List.of("reSize(160.0)", "closeAd()"), dart.sent("flutter_csj/nativeExpress/6"));
        dart.call("flutter_csj/nativeExpress/6", "closeAd");
        assertEquals(0, feed.getChildCount());
    }

    @Test
    public void interstitialShowsOverTheActivityUntilItsEnd() {
        init("csj-app", false);
        int before = content().getChildCount();
        view(7, "interstitial", "i1");
        Dart.idle();
        // An interstitial needs no showAd: it adds two children over the activity's content. After
        // 5000 ms one of them is gone.
        assertEquals(before + 2, content().getChildCount());
        Dart.idleFor(5000);
        assertEquals(before + 1, content().getChildCount());
    }

    @Test
    public void rewardVideoShownEarlyPlaysThenRewardsAndCloses() {
        init("csj-app", false);
        int before = content().getChildCount();
        view(8, "rewardVideo", "r1");
        dart.call("flutter_csj/rewardVideo/8", "showAd");
        assertEquals(before + 2, content().getChildCount());
        Dart.idleFor(5000);
        // The reward comes before closeAd once the play time has passed.
        assertEquals(List.of("reward()", "closeAd()"), dart.sent("flutter_csj/rewardVideo/8"));
    }

    @Test
    public void otherTypeOrNoPosIdGivesNoAdsView() {
        // An unknown type ("feed") and a banner with a null pos_id both fall to the placeholder.
        // The id 9 is reused without harm.
        for (String[] params : Arrays.asList(new String[] {"feed", "x"}, new String[] {"banner", null})) {
            assertEquals("no ads", ((TextView) dart.view(9, "CSJAdsView", "adsType", params[0],
                    "pos_id", params[1], "maxWidth", 320.0, "maxHeight", 480.0).getView()).getText());
        }
    }

    @Test
    public void javaPluginOnAnEngineOfItsOwnInitsAndMakesItsViews() {
        // Replacing dart.engine routes init, view, call and sent through the new engine for the
        // rest of the test.
        dart.engine = new FlutterEngine(dart.activity);
        dart.engine.attachToActivity(dart.activity);
        dart.engine.getPlugins().add(new CsjPlugin());
        assertEquals("success(true)", init("csj-app", false).toString());
        ViewGroup banner = view(1, "banner", "b1");
        dart.call("flutter_csj/banner/1", "showAd");
        assertEquals(px(160), banner.getChildAt(0).getLayoutParams().height);
        ViewGroup feed = view(2, "nativeExpress", "n1");
        dart.call("flutter_csj/nativeExpress/2", "showAd");
        assertEquals(List.of("reSize(160.0)"), dart.sent("flutter_csj/nativeExpress/2"));
        int before = content().getChildCount();
        view(3, "interstitial", "i1");
        Dart.idle();
        assertEquals(before + 2, content().getChildCount());
        // The Java factory has no rewardVideo branch, so this view is the placeholder.
        assertEquals("no ads", ((TextView) dart.view(4, "CSJAdsView", "adsType", "rewardVideo",
                "pos_id", "r1", "maxWidth", 320.0, "maxHeight", 480.0).getView()).getText());
    }
}
