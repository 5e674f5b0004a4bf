// Stand-in for the GDT ad SDK (an ad service, not rebuilt): see README.md.
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.util.AdError;

public final class GDTAdSdk {
    private static String appId;

    private GDTAdSdk() {
    }

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    /**
     * Stand-in only: why a load with this app id (null: the one from init) and pos id is refused,
     * or null when it is not.
     */
    public static AdError refusal(String appIdGiven, String posId) {
        String id = appIdGiven == null || appIdGiven.isEmpty() ? appId : appIdGiven;
        if (id == null || id.isEmpty()) {
            return new AdError(6000, "stand-in: no app id, from GDTAdSdk.init or the constructor");
        }
        if (posId == null || posId.isEmpty()) {
            return new AdError(6001, "stand-in: empty pos id");
        }
        return null;
    }
}
