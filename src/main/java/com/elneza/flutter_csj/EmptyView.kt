/*
 * A fallback platform view that sets its text each time getView is called; dispose has nothing to
 * release.
 */
package com.elneza.flutter_csj

import android.content.Context
import android.view.View
import android.widget.TextView
import io.flutter.plugin.platform.PlatformView

// Placeholder view that only shows "no ads".
class EmptyView(context: Context) : PlatformView {
    val textView: TextView = TextView(context)

    override fun getView(): View {
        textView.text = "no ads"
        return textView
    }

    override fun dispose() {

    }
}
