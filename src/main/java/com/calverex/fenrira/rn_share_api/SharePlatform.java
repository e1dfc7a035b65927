package com.calverex.fenrira.rn_share_api;

/** The international share platforms that the app can be set up with. */
public enum SharePlatform {
    TIKTOK
}
