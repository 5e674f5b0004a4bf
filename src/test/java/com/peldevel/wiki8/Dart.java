/*
 * Launches MainActivity and exposes its engine, so tests can send method calls, create platform
 * views and read back what Android sent on a channel. The key-value varargs are turned into the
 * argument map. engine is not final, so a test can swap in another engine and every helper follows
 * it.
 */
package com.peldevel.wiki8;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.platform.PlatformView;

/** The Dart side of the app, as the tests play it: MainActivity launched, its engine at hand. */
final class Dart {
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    FlutterEngine engine = activity.getFlutterEngine();

    DartExecutor.Reply call(String channel, String method, Object... keysAndValues) {
        // Idling after the call lets the reply and any work it posted finish before the Reply is
        // returned for its toString().
        DartExecutor.Reply reply = engine.getDartExecutor().invokeMethod(channel, method, map(keysAndValues));
        idle();
        return reply;
    }

    PlatformView view(int id, String type, Object... keysAndValues) {
        // Does not idle: load work posted by the new view waits for Dart.idle() or a later call.
        return engine.getPlatformViewsController().createView(id, type, map(keysAndValues));
    }

    /** What Android sent to Dart on a channel, in order, as text. */
    List<String> sent(String channel) {
        List<String> out = new ArrayList<>();
        for (Object message : engine.getDartExecutor().sentOn(channel)) {
            // String.valueOf keeps a null message as "null" instead of throwing.
            out.add(String.valueOf(message));
        }
        return out;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        // Keys sit at even indexes and values at odd ones. ("appID", "a", "state", 1) gives
        // {appID=a, state=1}. No arguments give an empty map, never null. An odd count throws on
        // the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static void idle() {
        // Runs every task due now without moving the clock; idleFor moves it forward and runs what
        // falls due.
        shadowOf(getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
