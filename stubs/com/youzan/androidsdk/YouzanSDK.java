// Stand-in for the web-shop SDK (no registry serves it): a plain web view; no shop account is reached.
package com.youzan.androidsdk;

import android.content.Context;
import android.webkit.CookieManager;

import com.youzan.androidsdk.basic.YouzanBasicSDKAdapter;

/** Start-up of the shop SDK and the session cookie that its pages read. */
public class YouzanSDK {
    private static boolean debug;
    private static String clientId;

    public static void isDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void init(Context context, String id, YouzanBasicSDKAdapter adapter) {
        clientId = id;
    }

    /** Puts the session cookie where the shop pages read it. */
    public static void sync(Context context, YouzanToken token) {
        if (token.getCookieKey() != null) {
            CookieManager.getInstance().setCookie(".youzan.com", token.getCookieKey() + "=" + token.getCookieValue());
        }
    }
}
