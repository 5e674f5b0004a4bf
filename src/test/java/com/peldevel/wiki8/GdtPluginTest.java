/*
 * Tests the GDT plug-in on a fresh MainActivity's engine. initGDT on "GDT/init" sets the global
 * SDK settings. GDTAdsView views created after it load banner, native express and splash ads and
 * report to Dart on "GDT/<adsType>/<id>". Further cases cover a config change on a separately
 * built engine, and the v1 GDTViewPlugin registered through ShimPluginRegistry, whose splash
 * reports on the fixed "GDT/Splash" channel.
 */
package com.peldevel.wiki8;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elneza.plugin.flutter_gdtads.FlutterGdtadsPlugin;
import com.peldevel.app.GDTViewPlugin;
import com.peldevel.app.R;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;

@RunWith(RobolectricTestRunner.class)
public class GdtPluginTest {
    private Dart dart;

    @Before
    public void launch() {
        dart = new Dart();
    }

    private ViewGroup view(int id, String type, String adsType, String posId) {
        // GDT views get only adsType and pos_id; no size is passed, unlike the CSJ views.
        return (ViewGroup) dart.view(id, type, "adsType", adsType, "pos_id", posId).getView();
    }

    private ViewGroup initAndView(int id, String adsType, String posId) {
        // Each view is preceded by its own initGDT.
        dart.call("GDT/init", "initGDT", "appID", "gdt-app", "state", 1);
        return view(id, "GDTAdsView", adsType, posId);
    }

    @Test
    public void initAgreesPrivacySetsStateAndSetsUpTheSdk() {
        assertFalse(GlobalSetting.isAgreePrivacyStrategy());
        assertEquals("success(GDT init success)", dart.call("GDT/init", "initGDT", "appID", "gdt-app").toString());
        assertTrue(GlobalSetting.isAgreePrivacyStrategy());
        // Without a "state" key the personalized state is 0. setPersonalizedState on the same
        // channel then changes it to 2.
        assertEquals(0, GlobalSetting.getPersonalizedState());
        dart.call("GDT/init", "setPersonalizedState", "state", 2);
        assertEquals(2, GlobalSetting.getPersonalizedState());
    }

    @Test
    public void initWithoutAppIdGivesError404() {
        // A missing appID is answered with error code 404 instead of success.
        assertEquals("error(404, 未提供appID)", dart.call("GDT/init", "initGDT", "state", 1).toString());
    }

    @Test
    public void bannerLoadsIntoTheViewAndClosingDestroysIt() {
        ViewGroup banner = initAndView(1, "banner", "g1");
        Dart.idle();
        // The banner's child is the ad container, whose own children are the ad. Clicking "close"
        // removes the container from the banner.
        ViewGroup ad = (ViewGroup) banner.getChildAt(0);
        assertTrue(ad.getChildCount() > 0);
        ad.findViewWithTag("close").performClick();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void nativeExpressRendersAndResizesAndClosingDisposes() {
        ViewGroup view = initAndView(2, "nativeExpress", "g2");
        Dart.idleFor(100);
        // Advancing 100 ms lets the posted render run. The reSize value is checked against the
        // view's own current height.
        assertEquals(List.of("reSize(" + view.getHeight() + ")"), dart.sent("GDT/nativeExpress/2"));
        view.getChildAt(0).findViewWithTag("close").performClick();
        // Closing hides the view as GONE and empties it.
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void loadFailuresSendNoAd() {
        initAndView(3, "nativeExpress", "");
        initAndView(4, "splash", "");
        Dart.idle();
        // For GDTAdsView an empty pos_id loads and then fails, sending noAd; compare the GDTView
        // case at the end.
        assertEquals(List.of("noAd()"), dart.sent("GDT/nativeExpress/3"));
        assertEquals(List.of("noAd()"), dart.sent("GDT/splash/4"));
    }

    @Test
    public void splashShowsInItsContainerThenSendsNext() {
        ViewGroup splash = initAndView(5, "splash", "g5");
        Dart.idle();
        // The splash ad is placed in splash_container while splash_holder turns INVISIBLE. After
        // 5000 ms "next()" is sent, and dispose then hides the whole view.
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.splash_holder).getVisibility());
        Dart.idleFor(5000);
        assertEquals(List.of("next()"), dart.sent("GDT/splash/5"));
        dart.call("GDT/splash/5", "dispose");
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void disposeBeforeTheSplashPresents() {
        ViewGroup splash = initAndView(7, "splash", "g7");
        // Exactly one posted task runs, which is enough to put the ad in its container; dispose at
        // that point still hides the view.
        shadowOf(getMainLooper()).runOneTask();
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        dart.call("GDT/splash/7", "dispose");
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void afterAConfigChangeNewViewsUseTheNewActivity() {
        FlutterGdtadsPlugin plugin = new FlutterGdtadsPlugin();
        dart.engine = new FlutterEngine(dart.activity);
        dart.engine.attachToActivity(dart.activity);
        dart.engine.getPlugins().add(plugin);
        // The calls below follow a config change in order: detach, attach the engine to the
        // recreated activity, then reattach with a binding that returns it.
        MainActivity recreated = Robolectric.buildActivity(MainActivity.class).setup().get();
        plugin.onDetachedFromActivityForConfigChanges();
        dart.engine.attachToActivity(recreated);
        plugin.onReattachedToActivityForConfigChanges(() -> recreated);
        // A view created after the reattach is built on the recreated activity, not the first one.
        assertSame(recreated, initAndView(1, "banner", "g1").getChildAt(0).getContext());
    }

    @Test
    public void otherTypeGivesNoAdsView() {
        dart.call("GDT/init", "initGDT", "appID", "gdt-app");
        assertEquals("no ads", ((TextView) dart.view(6, "GDTAdsView", "adsType", "feed", "pos_id", "x").getView()).getText());
    }

    @Test
    public void v1PluginRegistersOnceAndShowsItsAds() {
        ShimPluginRegistry registry = new ShimPluginRegistry(dart.engine);
        GDTViewPlugin.Companion.registerWith(registry);
        // registerWith runs twice on the same registry. The test then checks only that the plug-in
        // is known by its canonical name and that its views still work.
        GDTViewPlugin.Companion.registerWith(registry);
        assertTrue(registry.hasPlugin(GDTViewPlugin.class.getCanonicalName()));
        ViewGroup banner = view(1, "GDTView", "banner", "p1");
        ViewGroup feed = view(2, "GDTView", "nativeExpress", "p2");
        ViewGroup splash = view(3, "GDTView", "splash", "p3");
        Dart.idle();
        assertTrue(((ViewGroup) banner.getChildAt(0)).getChildCount() > 0);
        assertEquals(1, feed.getChildCount());
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        TextView skip = splash.findViewById(R.id.skip_view);
        // The skip label ends with the seconds left: 5 when shown, 4 after 1000 ms. Clicking it
        // sends "next", which prints without the parentheses that GDTAdsView's "next()" has.
        assertEquals("点击跳过 5", skip.getText().toString());
        Dart.idleFor(1000);
        assertEquals("点击跳过 4", skip.getText().toString());
        skip.performClick();
        assertEquals(List.of("next"), dart.sent("GDT/Splash"));
        // For GDTView an empty pos_id gives the "no ads" placeholder, whereas GDTAdsView builds
        // the ad and sends noAd.
        assertEquals("no ads", ((TextView) dart.view(4, "GDTView", "adsType", "splash", "pos_id", "").getView()).getText());
    }
}
