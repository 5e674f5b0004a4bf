/*
 * Connects the ad SDK to the Flutter engine. Engine attachment captures the view registry and
 * messenger and withholds privacy consent. Activity attachment opens the "GDT/init" channel and
 * registers the view factory under "GDTAdsView". The channel's "initGDT" call grants consent, sets
 * the personalized state and starts the SDK with the activity's base context, so it relies on
 * viewFactory having been built during activity attachment. Config-change reattachment swaps the
 * factory's activity, so later views use the new one.
 */
package com.elneza.plugin.flutter_gdtads

import android.util.Log

import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformViewRegistry

class FlutterGdtadsPlugin: FlutterPlugin, ActivityAware{
    private lateinit var channel : MethodChannel
    private lateinit var platformViewRegistry:PlatformViewRegistry
    private lateinit var binaryMessenger:BinaryMessenger
    private lateinit var viewFactory:GDTViewFactory

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        platformViewRegistry = flutterPluginBinding.platformViewRegistry
        binaryMessenger = flutterPluginBinding.binaryMessenger
        // Consent stays off until Dart calls initGDT, which switches it on.
        GlobalSetting.setAgreePrivacyStrategy(false)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        channel = MethodChannel(binaryMessenger,"GDT/init")
        channel.setMethodCallHandler { call, result ->
            // your method call handler
            if (call.method == "initGDT"){
                val appID:String? = call.argument<String>("appID")
                val state:Int? = call.argument<Int>("state")

                // Consent and personalization are applied before the appID check, so they take
                // effect even when init is rejected.
                GlobalSetting.setAgreePrivacyStrategy(true)
                setPersonalizedState(state)

                if (!appID.isNullOrEmpty()){
                    GDTAdSdk.init(viewFactory.activity.baseContext, appID)
                    result.success("GDT init success")
                }else{
                    result.error("404", "未提供appID", null)
                }

            }else if (call.method == "setPersonalizedState"){
                val state:Int? = call.argument<Int>("state")
                setPersonalizedState(state)
                result.success(null)
            }else{
                result.notImplemented()
            }

        }
        viewFactory = GDTViewFactory(binaryMessenger,binding.activity)
        platformViewRegistry.registerViewFactory("GDTAdsView", viewFactory)
    }


    private fun setPersonalizedState(state:Int?){
        // A missing state falls back to 0, but the log prints the raw argument, so it shows null
        // in that case.
        if (state == null){
            GlobalSetting.setPersonalizedState(0)
        }else{
            GlobalSetting.setPersonalizedState(state)
        }

        Log.i("gdt","state已经设置为$state")
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        // Only the activity is swapped; the channel and the factory registration from the first
        // attachment are kept.
        viewFactory.activity = binding.activity
    }

    override fun onDetachedFromActivityForConfigChanges() {
    }

    override fun onDetachedFromActivity() {
        channel.setMethodCallHandler(null)
    }


}
