/*
 * Acts as the Flutter plugin entry point. On engine attach it keeps the platform view registry,
 * the binary messenger and the application context, and opens the "flutter_csj" channel. On
 * activity attach it registers the "CSJAdsView" factory with that messenger and the activity, so
 * engine attach must come first. The channel's one method, "init", builds an ad SDK config from
 * the Dart arguments, using a custom controller that denies device identifiers and permissions,
 * then starts the SDK and answers Dart from the start callback. The static isInitialized flag is
 * read by the banner view when an ad loads.
 */
package app.csj;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewRegistry;

import kotlin.NotImplementedError;

public final class CsjPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    /**
     * Application context from the engine binding, passed to the SDK's init.
     */
    private Context context;

    private MethodChannel channel;
    private BinaryMessenger messenger;
    private PlatformViewRegistry platformViewRegistry;

    @Override
    public void onAttachedToActivity(@NonNull final ActivityPluginBinding binding) {
        // Uses the registry and messenger stored in onAttachedToEngine; the factory is built with
        // that messenger and the current activity.
        platformViewRegistry.registerViewFactory("CSJAdsView", new CsjAdsViewFactory(messenger, binding.getActivity()));
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        platformViewRegistry = flutterPluginBinding.getPlatformViewRegistry();
        messenger = flutterPluginBinding.getBinaryMessenger();
        channel = new MethodChannel(messenger, "flutter_csj");
        channel.setMethodCallHandler(this);
        context = flutterPluginBinding.getApplicationContext();
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Only the handler is removed; the other fields keep their values.
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(@NonNull final MethodCall call, @NonNull final MethodChannel.Result result) {
        // Every argument is optional. Missing booleans default to false, while a missing appID
        // stays null.
        if (call.method.equals("init")) {
            // May be null and is passed to the config unchanged.
            final String appID = call.argument("appID");

            Boolean useMediation = call.argument("useMediation");
            if(useMediation == null) useMediation = false;

            Boolean debug = call.argument("debug");
            if(debug == null) debug = false;

            Boolean isDarkMode = call.argument("isDarkMode");
            if(isDarkMode == null) isDarkMode = false;
            // theme status: 1 = dark, 0 = light
            final int theme = isDarkMode ?  1 : 0;

            Boolean personalizedState = call.argument("personalizedState");
            if(personalizedState == null) personalizedState = false;
            // Copied to a final local so the anonymous privacy config below can capture it;
            // personalizedState true makes isLimitPersonalAds report true.
            final boolean isLimitPersonalAds = personalizedState;

            // The SDK is initialised with the application context, not an activity, and with
            // multi-process support turned off.
            TTAdSdk.init(
                    context,
                    new TTAdConfig.Builder()
                            .appId(appID)
                            .debug(debug)
                            .useMediation(useMediation)
                            .supportMultiProcess(false)
                            .themeStatus(theme)
                            .customController(new TTCustomController(){
                                // Returns false, like every isCanUse hook further down.
                                @Override
                                public boolean alist() {
                                    return false;
                                }

                                @Override
                                public String getAndroidId() {
                                    // This getter and the other identifier getters here return
                                    // empty strings, so the controller itself supplies no
                                    // identifier values.
                                    return "";
                                }

                                @Override
                                public String getDevImei() {
                                    return "";
                                }

                                @Override
                                public String getDevOaid() {
                                    return "";
                                }

                                @Override
                                public String getMacAddress() {
                                    return "";
                                }

                                @NonNull
                                @Override
                                public MediationPrivacyConfig getMediationPrivacyConfig() {
                                    // A new privacy config object is built on each call; only
                                    // isLimitPersonalAds depends on the Dart arguments.
                                    return new MediationPrivacyConfig() {
                                        @Override
                                        public boolean isLimitPersonalAds() {
                                            return isLimitPersonalAds;
                                        }

                                        @Override
                                        public boolean isProgrammaticRecommend() {
                                            // Keeps the base class behaviour.
                                            return super.isProgrammaticRecommend();
                                        }

                                        @NonNull
                                        @Override
                                        public List<String> getCustomAppList() {
                                            // Each call returns a new empty list, while
                                            // getCustomDevImeis returns the shared empty list from
                                            // Collections.
                                            return new ArrayList<>();
                                        }

                                        @Override
                                        public boolean isCanUseOaid() {
                                            // OAID use is denied here too, in line with getDevOaid
                                            // returning an empty string.
                                            return false;
                                        }

                                        @NonNull
                                        @Override
                                        public List<String> getCustomDevImeis() {
                                            return Collections.emptyList();
                                        }
                                    };
                                }

                                @Override
                                public boolean isCanUseAndroidId() {
                                    // Every isCanUse hook from here down returns false, so the SDK
                                    // is told it may not use the Android ID, location, messages,
                                    // audio recording, phone state, Wi-Fi state or external
                                    // storage writes.
                                    return false;
                                }

                                @Override
                                public boolean isCanUseLocation() {
                                    return false;
                                }

                                @Override
                                public boolean isCanUseMessage() {
                                    return false;
                                }

                                @Override
                                public boolean isCanUsePermissionRecordAudio() {
                                    return false;
                                }

                                @Override
                                public boolean isCanUsePhoneState() {
                                    return false;
                                }

                                @Override
                                public boolean isCanUseWifiState() {
                                    return false;
                                }

                                @Override
                                public boolean isCanUseWriteExternal() {
                                    return false;
                                }
                            })

                            .build());
            // start runs after init, and the MethodChannel result is answered inside one of these
            // callbacks, so the Dart future completes only when the SDK reports back.
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    CsjLogger.helper.log("success: " + TTAdSdk.isSdkReady());
                    // Replies with the SDK's own readiness check rather than a fixed true.
                    result.success(TTAdSdk.isSdkReady());
                }
                @Override
                public void fail(int code, String msg) {
                    CsjLogger.helper.log("fail: " + " code = " + code + " msg = " + msg);
                    // The numeric code becomes the error code string, so code 4000 gives "4000",
                    // and details is an empty string.
                    result.error(String.valueOf(code), msg, "");
                }
            });

        } else {
            // Any method other than "init" is reported as not implemented.
            result.notImplemented();
        }
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public void onDetachedFromActivity() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    /**
     * Read by CsjBannerView when a banner loads, to choose between taking the express view
     * directly and calling render().
     */
    public static final boolean isInitialized(){
        return sdkInitialized;
    }

    /**
     * Nothing assigns this field, so it keeps its default value of false.
     */
    private static boolean sdkInitialized;

}
