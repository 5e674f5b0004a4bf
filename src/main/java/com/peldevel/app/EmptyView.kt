/*
 * Fallback platform view that the factory returns when the requested ad type or position id is
 * unusable; it shows fixed text.
 */
package com.peldevel.app

import android.content.Context
import android.view.View
import android.widget.TextView

import io.flutter.plugin.platform.PlatformView

class EmptyView(context: Context) : PlatformView {
    val textView: TextView = TextView(context)

    override fun getView(): View {
        textView.text = "no ads";
        return textView
    }

    override fun dispose() {}
}
