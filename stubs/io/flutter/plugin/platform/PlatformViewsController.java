// Stand-in for Flutter's Android embedding (the host), not Flutter itself: see README.md.
package io.flutter.plugin.platform;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * The engine's view types. When Dart creates a view, the registered factory makes it and it is
 * shown in the attached activity's window.
 */
public class PlatformViewsController implements PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private Activity activity;

    public void attach(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }

    public boolean hasViewType(String viewTypeId) {
        return factories.containsKey(viewTypeId);
    }

    /** Dart side: creates a view of a registered type with an id and creation parameters. */
    public PlatformView createView(int viewId, String viewType, Object creationParams) {
        PlatformViewFactory factory = factories.get(viewType);
        if (factory == null) {
            throw new IllegalStateException("No factory for view type " + viewType);
        }
        PlatformView view = factory.create(activity, viewId, creationParams);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view.getView());
        return view;
    }
}
