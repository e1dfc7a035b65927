package com.calverex.smart.android.network.util;

/** The highway gateway's access token: the one that the last gateway call carried, or null. */
public class ThingHighwayUtil {

    private static volatile String accessToken;

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String token) {
        accessToken = token;
    }
}
