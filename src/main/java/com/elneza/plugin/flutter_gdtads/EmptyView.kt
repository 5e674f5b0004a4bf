/*
 * Supplies the platform view for requests the factory cannot map to an ad type, showing a TextView
 * that reads "no ads".
 */
package com.elneza.plugin.flutter_gdtads

import android.content.Context
import android.view.View
import android.widget.TextView

import io.flutter.plugin.platform.PlatformView

class EmptyView(context: Context) : PlatformView {
    val textView: TextView

    init {
        textView = TextView(context)
    }

    override fun getView(): View {
        textView.text = "no ads"
        return textView
    }

    override fun dispose() {
    }

}
