/*
 * Checks that launching MainActivity attaches the three plug-ins to its engine and that both ad
 * plug-ins can be reached. The CSJ channel answers even an unknown method, the GDT init channel
 * reports success, and both ad view types are registered with the platform views controller.
 */
package com.peldevel.wiki8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elneza.flutter_csj.FlutterCsjPlugin;
import com.elneza.plugin.flutter_gdtads.FlutterGdtadsPlugin;
import com.pelrador.flutter_opencc_ffi.flutter_opencc_ffi.FlutterOpenccFfiPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startAttachesThePluginsWhichAnswerOnTheirChannelsAndViewTypes() {
        Dart dart = new Dart();
        assertTrue(dart.engine.getPlugins().has(FlutterCsjPlugin.class));
        assertTrue(dart.engine.getPlugins().has(FlutterGdtadsPlugin.class));
        assertTrue(dart.engine.getPlugins().has(FlutterOpenccFfiPlugin.class));
        // "ping" is not a known method, so notImplemented is the expected answer; any reply at all
        // proves the channel has a handler.
        assertEquals("notImplemented", dart.call("flutter_csj", "ping").toString());
        // No "state" is passed, yet init still succeeds; only appID is supplied.
        assertEquals("success(GDT init success)", dart.call("GDT/init", "initGDT", "appID", "app").toString());
        assertTrue(dart.engine.getPlatformViewsController().hasViewType("CSJAdsView"));
        assertTrue(dart.engine.getPlatformViewsController().hasViewType("GDTAdsView"));
    }
}
