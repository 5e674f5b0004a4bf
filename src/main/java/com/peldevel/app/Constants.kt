/*
 * Ad SDK app and placement identifiers shared by the ad views.
 */
package com.peldevel.app

object Constants {
    val GDT_APPID = "YOUR_GDT_APP_ID";
    val GDT_SplashPosID = "YOUR_GDT_SPLASH_POS_ID";

    val MOB_APPKEY = "YOUR_MOB_APP_KEY";
    val MOB_APPSECRET = "YOUR_MOB_APP_SECRET";
}
