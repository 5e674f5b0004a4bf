/*
 * The plugin's entry point. On engine attach it keeps the view registry, messenger and application
 * context, and listens on the "flutter_csj" channel. On activity attach it registers the
 * "CSJAdsView" factory, tied to that activity. An "init" call reads its flags and stores the
 * mediation mode in the companion object, where Banner reads it when an ad loads. It then
 * initializes and starts the SDK and replies to Dart only when start reports success or failure.
 */
package com.elneza.flutter_csj

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAdSdk.Callback
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig
import com.elneza.flutter_csj.Utils.Companion.log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.platform.PlatformViewRegistry

class FlutterCsjPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
    // The MethodChannel that handles the communication between Flutter and native Android
    //
    // This local reference serves to register the plugin with the Flutter Engine and unregister it
    // when the Flutter Engine is detached
    private lateinit var channel: MethodChannel
    /**
     * These are set in onAttachedToEngine; as lateinit fields, reading one earlier throws.
     */
    private lateinit var context: Context
    private lateinit var platformViewRegistry: PlatformViewRegistry
    private lateinit var messenger: BinaryMessenger

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        platformViewRegistry = flutterPluginBinding.platformViewRegistry
        messenger = flutterPluginBinding.binaryMessenger
        channel = MethodChannel(messenger, "flutter_csj")
        channel.setMethodCallHandler(this)
        context = flutterPluginBinding.applicationContext
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // The activity is passed to the factory so ad views can be created with it; "CSJAdsView"
        // must match the view type used on the Dart side.
        platformViewRegistry.registerViewFactory("CSJAdsView", ViewFactory(messenger, binding.activity));
    }

    override fun onDetachedFromActivityForConfigChanges() {
        TODO("Not yet implemented")
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        TODO("Not yet implemented")
    }

    override fun onDetachedFromActivity() {
        TODO("Not yet implemented")
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "init") {
            val appId: String? = call.argument<String>("appID")
            // Any missing flag counts as false.
            val useMediation: Boolean = call.argument<Boolean>("useMediation") ?: false
            val debug: Boolean = call.argument<Boolean>("debug") ?: false
            // The dark-mode flag becomes the SDK theme status: true gives 1, and false or missing
            // gives 0.
            val themeStatus: Int = if (call.argument<Boolean>("isDarkMode") ?: false) 1 else 0
            val personalizedState: Boolean = call.argument<Boolean>("personalizedState") ?: false

            // This is stored before the SDK starts, so banners loaded afterwards pick the matching
            // display path.
            mediationMode = useMediation;

            log("init : appID = $appId, useMediation ? $useMediation, debug ? $debug, isDarkMode ? ${themeStatus != 0}, personalizedState ? $personalizedState")

            TTAdSdk.init(
                context,
                TTAdConfig.Builder()
                    .appId(appId)
                    .debug(debug)
                    .useMediation(useMediation)
                    .themeStatus(themeStatus)
                    .customController(object : TTCustomController() {
                        override fun getMediationPrivacyConfig(): MediationPrivacyConfig {
                            return object : MediationPrivacyConfig() {
                                /**
                                 * personalizedState is returned as-is as the
                                 * limit-personalized-ads answer, so passing true limits
                                 * personalized ads.
                                 */
                                override fun isLimitPersonalAds(): Boolean {
                                    return personalizedState
                                }

                                override fun isProgrammaticRecommend(): Boolean {
                                    // This keeps the SDK's default answer.
                                    return super.isProgrammaticRecommend()
                                }
                            };
                        }
                    })
                    .build()
            )

            // The reply is sent from these callbacks, not from onMethodCall, so the Dart call
            // completes only when start finishes.
            TTAdSdk.start(object : Callback {
                override fun success() {
                    log("success: " + TTAdSdk.isSdkReady())

                    // The reply carries isSdkReady rather than a fixed true.
                    result.success(TTAdSdk.isSdkReady());
                }

                override fun fail(code: Int, msg: String) {
                    log("fail:  code = $code msg = $msg");

                    // The numeric SDK code becomes the error code string, and the details are an
                    // empty string.
                    result.error(code.toString(), msg, "")
                }
            });
        } else {
            result.notImplemented();
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the channel handler is detached; the SDK and the registered view factory are left
        // as they are.
        channel.setMethodCallHandler(null)
    }

    companion object {
        /**
         * One value is shared by the whole process and set by each "init" call, so the last init
         * wins for every banner that loads after it.
         */
        var mediationMode: Boolean = false
    }
}
