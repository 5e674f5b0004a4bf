// Stand-in for the GDT ad SDK (an ad service, not rebuilt): see README.md.
package com.qq.e.comm.managers.setting;

public final class GlobalSetting {
    private static boolean agreePrivacyStrategy;
    private static int personalizedState;

    private GlobalSetting() {
    }

    public static void setAgreePrivacyStrategy(boolean agree) {
        agreePrivacyStrategy = agree;
    }

    public static boolean isAgreePrivacyStrategy() {
        return agreePrivacyStrategy;
    }

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }

    public static int getPersonalizedState() {
        return personalizedState;
    }
}
