/*
 * Runs MainActivity under Robolectric and calls the CSJ and GDT plug-ins the way Dart would, then
 * prints what they answer. Both SDKs are initialised, on the activity's engine and on a second
 * engine that carries only the Java CsjPlugin. Then open() creates one platform view per ad type
 * and records the view and its per-view channel. After showAd is sent on the CSJ banner,
 * nativeExpress and rewardVideo channels, the main looper is advanced so posted work runs. Then
 * the view trees and the messages sent back on each recorded channel are printed, in the insertion
 * order of the two maps.
 */
package example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.csj.CsjPlugin;

import com.peldevel.app.GDTViewPlugin;
import com.peldevel.wiki8.MainActivity;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;
import io.flutter.plugin.platform.PlatformView;

/**
 * Starts the app under Robolectric and plays the Dart side: inits both SDKs, opens a view of each
 * ad type of each plug-in, sends showAd, then prints what came back to Dart and what each view
 * holds. Run: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Keyed "viewType adsType #id", for example "CSJAdsView banner #1"; a LinkedHashMap keeps the
     * printout in opening order.
     */
    private final Map<String, PlatformView> views = new LinkedHashMap<>();
    /**
     * Maps each channel name to the engine it lives on, so showAd and sentOn go through the
     * DartExecutor of the right engine.
     */
    private final Map<String, FlutterEngine> channels = new LinkedHashMap<>();
    /**
     * The last id handed out. It is shared by both engines, so ids are unique across all views and
     * start at 1.
     */
    private int nextId;

    @Test
    public void run() {
        // setup() drives the activity through its lifecycle, so its engine exists with the app's
        // plug-ins attached, as AppStartTest checks.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FlutterEngine app = activity.getFlutterEngine();
        // A second engine, attached to the same activity, holds only the Java CsjPlugin, so its
        // "flutter_csj" replies can be set beside the app engine's.
        FlutterEngine own = new FlutterEngine(activity);
        own.attachToActivity(activity);
        own.getPlugins().add(new CsjPlugin());
        // The v1 GDTViewPlugin goes onto the app engine through the shim registry; it supplies the
        // "GDTView" type and the fixed "GDT/Splash" channel used below.
        GDTViewPlugin.Companion.registerWith(new ShimPluginRegistry(app));

        // The same init map goes to both engines, so any difference between the first two replies
        // comes from the plug-in alone.
        Map<String, Object> csjInit = Map.of("appID", "example-csj-app", "useMediation", false,
                "debug", true, "isDarkMode", false, "personalizedState", false);
        Object[] replies = {
                app.getDartExecutor().invokeMethod("flutter_csj", "init", csjInit),
                own.getDartExecutor().invokeMethod("flutter_csj", "init", csjInit),
                app.getDartExecutor().invokeMethod("GDT/init", "initGDT", Map.of("appID", "example-gdt-app", "state", 0))};
        // Replies can be filled by posted work, so the looper runs before printing. A zero
        // duration runs only tasks due now, which leaves the timed splash and video work pending.
        idle(Duration.ZERO);
        System.out.println("flutter_csj init: " + replies[0] + "\nflutter_csj (app.csj) init: " + replies[1]
                + "\nGDT/init initGDT: " + replies[2]);

        for (String type : new String[] {"splash", "banner", "nativeExpress", "interstitial", "rewardVideo", "other"}) {
            // "other" matches no branch in any factory, so each loop's last view shows the "no
            // ads" placeholder.
            open(app, "CSJAdsView", "flutter_csj/", type);
        }
        for (String type : new String[] {"banner", "nativeExpress", "interstitial", "other"}) {
            // The Java factory handles only banner, nativeExpress and interstitial, so splash and
            // rewardVideo are not opened on this engine.
            open(own, "CSJAdsView", "flutter_csj/", type);
        }
        for (String type : new String[] {"banner", "nativeExpress", "splash", "other"}) {
            open(app, "GDTAdsView", "GDT/", type);
        }
        for (String type : new String[] {"banner", "nativeExpress", "splash"}) {
            // The empty prefix records no per-view channel, because GDTView views report on the
            // fixed channel added below.
            open(app, "GDTView", "", type);
        }
        // Added by hand so the GDTView splash's messages are printed with the rest at the end.
        channels.put("GDT/Splash", app);
        channels.forEach((channel, engine) -> {
            // The pattern selects only CSJ channels of the types that wait for showAd. For example
            // "flutter_csj/banner/2" matches on both engines, while "flutter_csj/splash/1" and any
            // "GDT/..." channel do not.
            if (channel.matches("flutter_csj/(banner|nativeExpress|rewardVideo)/\\d+")) {
                engine.getDartExecutor().invokeMethod(channel, "showAd", null);
            }
        });

        idle(Duration.ZERO);
        System.out.println("\nWhat each view holds:");
        views.forEach((name, view) -> System.out.println("  " + name + ": " + describe(view.getView())));
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = views.size(); i < content.getChildCount(); i++) {
            System.out.println("  over the activity: " + describe(content.getChildAt(i)));
        }
        // Six seconds passes the 5000 ms show time of the splash and reward ads in the tests, so
        // countdowns finish and their close messages arrive.
        idle(Duration.ofSeconds(6));
        System.out.println("\nWhat came back to Dart, after the splash countdowns and videos:");
        channels.forEach((channel, engine) -> {
            // Channels that received nothing are left out of the printout.
            if (!engine.getDartExecutor().sentOn(channel).isEmpty()) {
                System.out.println("  " + channel + ": " + engine.getDartExecutor().sentOn(channel));
            }
        });
    }

    private void open(FlutterEngine engine, String viewType, String channelPrefix, String adsType) {
        // Pre-increment makes the first id 1. The third call, with "banner", gives id 3, key
        // "CSJAdsView banner #3" and channel "flutter_csj/banner/3".
        int id = ++nextId;
        // Every type gets the same parameters. The size is 360 by 640, and pos_id is derived from
        // the type, so it is never empty or null here.
        Map<String, Object> params = Map.of("adsType", adsType, "pos_id", "example-" + adsType,
                "maxWidth", 360.0, "maxHeight", 640.0);
        views.put(viewType + " " + adsType + " #" + id, engine.getPlatformViewsController().createView(id, viewType, params));
        if (!channelPrefix.isEmpty()) {
            channels.put(channelPrefix + adsType + "/" + id, engine);
        }
    }

    private static void idle(Duration duration) {
        // Advances the main looper's clock by the duration and runs every task that falls due;
        // Duration.ZERO runs only those due already.
        shadowOf(getMainLooper()).idleFor(duration);
    }

    private static String describe(View view) {
        Class<?> type = view.getClass();
        // getSimpleName() of an anonymous class is empty, so the walk climbs to the first named
        // superclass. The splash ad's anonymous FrameLayout, for instance, prints as
        // "FrameLayout".
        while (type.isAnonymousClass()) {
            type = type.getSuperclass();
        }
        StringBuilder out = new StringBuilder(type.getSimpleName());
        if (view instanceof TextView) {
            out.append(" '").append(((TextView) view).getText()).append("'");
        }
        if (view.getVisibility() != View.VISIBLE) {
            // Only views that are not visible are tagged, and any state other than GONE is
            // reported as invisible.
            out.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        // Empty groups print without brackets. A group prints its children recursively,
        // comma-separated, such as "FrameLayout [TextView 'no ads']".
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            ViewGroup group = (ViewGroup) view;
            out.append(" [");
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(i > 0 ? ", " : "").append(describe(group.getChildAt(i)));
            }
            out.append("]");
        }
        return out.toString();
    }
}
