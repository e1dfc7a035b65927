package com.calverex.smart.jsbridge.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.CookieManager;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.jsbridge.data.WhiteListData;
import com.calverex.smart.webcontainer_api.WebContainerService;

import java.util.List;

/**
 * Helpers of the web container: whether the phone has a web view, and how a URL stands against
 * the white list.
 */
public class ThingWebUtils {

    /** The URL may be opened. */
    public static final int URL_ALLOWED = 0;
    /** The URL is banned: the route refuses it. */
    public static final int URL_BANNED = 1;
    /** The URL is on no list: the route shows the intercept page. */
    public static final int URL_INTERCEPTED = 2;

    /**
     * False when the phone's web view provider is missing or broken (updating, uninstalled).
     */
    public static boolean isWebViewAvailable(Context context) {
        try {
            CookieManager.getInstance();
            return true;
        } catch (Throwable e) {
            WebLog.log("web view unavailable: " + e);
            return false;
        }
    }

    /**
     * Checks a URL's host (or, for other schemes, its scheme) against the stored white list: the
     * banned entries first, then the included and excluded ones and the container's own white
     * list. Gives the host and one of the URL_ values.
     */
    public static Pair<String, Integer> checkUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String key = ("http".equals(scheme) || "https".equals(scheme)) ? host : scheme;
        if (TextUtils.isEmpty(key)) {
            return new Pair<>(key, URL_BANNED);
        }
        WhiteListData data = WhiteListDataManageUtils.getWhiteListData();
        if (data != null && matches(data.banned, key)) {
            return new Pair<>(key, URL_BANNED);
        }
        if (data != null && (matches(data.include, key) || matches(data.exclude, key))) {
            return new Pair<>(key, URL_ALLOWED);
        }
        WebContainerService service = MicroContext.getServiceManager() == null ? null
                : (WebContainerService) MicroContext.getServiceManager().getService(WebContainerService.class.getName());
        if (service != null && matches(service.getWhiteList(), key)) {
            return new Pair<>(key, URL_ALLOWED);
        }
        return new Pair<>(key, URL_INTERCEPTED);
    }

    /**
     * An entry matches the key itself or, for a host, any of its subdomains.
     */
    private static boolean matches(List<String> entries, String key) {
        if (entries == null) {
            return false;
        }
        for (String entry : entries) {
            if (TextUtils.isEmpty(entry)) {
                continue;
            }
            if (key.equalsIgnoreCase(entry) || key.toLowerCase().endsWith("." + entry.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
