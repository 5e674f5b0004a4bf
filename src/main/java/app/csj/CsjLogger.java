package app.csj;

import android.content.Context;

import androidx.annotation.NonNull;

import com.elneza.flutter_csj.Utils;

import io.flutter.plugin.common.MethodChannel;

/**
 * The helper the Java views call. The work is com.elneza.flutter_csj.Utils': log, invokeMethod and
 * dip2px there.
 */
final class CsjLogger {
    static final CsjLogger helper = new CsjLogger();

    private CsjLogger() {
    }

    void log(@NonNull String msg) {
        Utils.Companion.log(msg);
    }

    void sendToChannel(@NonNull MethodChannel channel, @NonNull String method, Object arguments) {
        Utils.Companion.invokeMethod(channel, method, arguments);
    }

    int dpToPx(@NonNull Context context, double dp) {
        return Utils.Companion.dip2px(context, dp);
    }
}
