// Stand-in for Flutter's Android embedding (the host), not Flutter itself: see README.md.
package io.flutter.embedding.engine.dart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The engine's messenger. Messages pass as plain Java objects. The Dart side (the example and the
 * tests) calls methods with invokeMethod and reads, in order, what Android sent with sentOn.
 */
public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, List<Object>> sent = new HashMap<>();

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, Object message) {
        sent.computeIfAbsent(channel, k -> new ArrayList<>()).add(message);
    }

    /** Dart side: calls a method on a channel; throws, as Dart would, when nothing handles it. */
    public Reply invokeMethod(String channel, String method, Object arguments) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            throw new IllegalStateException("No implementation found on channel " + channel);
        }
        Reply reply = new Reply();
        handler.onMethodCall(new MethodCall(method, arguments), reply);
        return reply;
    }

    /** Dart side: what Android sent on a channel, in order (a MethodCall for each invokeMethod). */
    public List<Object> sentOn(String channel) {
        return sent.getOrDefault(channel, new ArrayList<>());
    }

    /** What a method call's Result got; pending until the Android side answers. */
    public static final class Reply implements MethodChannel.Result {
        private String state = "pending";
        public Object value;
        public String errorCode;
        public String errorMessage;

        @Override
        public void success(Object result) {
            state = "success";
            value = result;
        }

        @Override
        public void error(String code, String message, Object details) {
            state = "error";
            errorCode = code;
            errorMessage = message;
        }

        @Override
        public void notImplemented() {
            state = "notImplemented";
        }

        @Override
        public String toString() {
            switch (state) {
                case "success": return "success(" + value + ")";
                case "error": return "error(" + errorCode + ", " + errorMessage + ")";
                default: return state;
            }
        }
    }
}
