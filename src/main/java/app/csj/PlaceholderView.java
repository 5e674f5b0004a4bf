/*
 * Shows a plain TextView reading "no ads" as a platform view; the text is set on each getView
 * call, and dispose has nothing to release.
 */
package app.csj;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.flutter.plugin.platform.PlatformView;

public final class PlaceholderView implements PlatformView {
    private final TextView textView;

    public PlaceholderView(@NonNull Context context) {
        this.textView = new TextView(context);
    }

    @Override
    public View getView() {
        this.textView.setText("no ads");
        return this.textView;
    }

    @Override
    public void dispose() { }
}
