// Stand-in for the Halley network SDK (IP scheduling and downloads; no registry serves it). Its
// access servers cannot be had here, so no access scheduler is ever made and no IP is scheduled.
package com.tencent.halley.common;

import android.content.Context;

/** Keeps what the SDK was set up with; a non-null context means it is set up. */
public final class CommonInitializer {
    private static Context context;
    private static String appId;
    private static String appKey;
    private static String appSecret;

    private CommonInitializer() {
    }

    public static Context getContext() {
        return context;
    }

    public static void init(Context ctx, String id, String key, String secretInLowerCase) throws HalleyInitException {
        if (ctx == null) {
            throw new HalleyInitException("context is null");
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appId = id;
        appKey = key;
        appSecret = secretInLowerCase;
    }
}
