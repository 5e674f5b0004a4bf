// Part of the ad SDK stand-ins (CSJ and GDT), not an SDK: see README.md.
package standin;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The stand-ins' main-looper handler and their plain ad views. */
public final class AdViews {
    /** Loads and ad events answer later, here. */
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdViews() {
    }

    /** Makes a view a labelled solid block that shows, and reports a click on it. */
    public static <T extends FrameLayout> T block(T view, int color, String label,
                                                  View.OnClickListener onClick) {
        view.setBackgroundColor(color);
        TextView text = new TextView(view.getContext());
        text.setText(label);
        text.setTextColor(Color.WHITE);
        view.addView(text, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        view.setOnClickListener(onClick);
        return view;
    }

    /** Adds a close or skip control, tagged with its text, to a block's top right corner. */
    public static TextView control(FrameLayout block, String text, View.OnClickListener onClick) {
        TextView control = new TextView(block.getContext());
        control.setText(text);
        control.setTag(text);
        control.setTextColor(Color.WHITE);
        control.setBackgroundColor(Color.BLACK);
        control.setPadding(12, 6, 12, 6);
        control.setOnClickListener(onClick);
        block.addView(control, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return control;
    }
}
