package com.zenlanex.smart.gzlminiapp.core.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.api.MicroContext;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The mini-app container's shared helpers: the application context, a package's version type,
 * page keys and launch URLs, and the screen size.
 */
public final class GZLMiniAppUtil {

    /** Presses of the more button closer together than this open the menu once. */
    private static final long MORE_CLICK_INTERVAL_MS = 500L;

    private static long lastMoreClickTime;

    private GZLMiniAppUtil() {
    }

    /**
     * Whether a press of the capsule's more button may open the menu: not within
     * {@link #MORE_CLICK_INTERVAL_MS} of the last press that did.
     */
    public static synchronized boolean canShowMore() {
        long now = SystemClock.elapsedRealtime();
        if (lastMoreClickTime != 0 && now - lastMoreClickTime < MORE_CLICK_INTERVAL_MS) {
            return false;
        }
        lastMoreClickTime = now;
        return true;
    }

    /** Tints the loading animation to the page theme: light on a dark page, dark on a light one. */
    public static void applyLottieTheme(LottieAnimationView lottieView, boolean isDark) {
        if (lottieView == null) {
            return;
        }
        lottieView.setColorFilter(isDark ? Color.WHITE : Color.DKGRAY, PorterDuff.Mode.SRC_ATOP);
    }

    /** Marks the start of a package download of one mini app version type (in the log). */
    public static void onDownloadStart(String miniAppId, int versionType) {
        GZLLog.info("MiniAppDownload", "download start: " + miniAppId + ", versionType=" + versionType);
    }

    public static Application getApplication() {
        return MicroContext.getApplication();
    }

    public static Context getAppContext() {
        return getApplication();
    }

    public static Context getContext() {
        return getApplication();
    }

    public static Context getApplicationContext() {
        return getApplication();
    }

    /** The locale that the app shows its strings in. */
    public static Locale getLocale() {
        Application app = getApplication();
        if (app == null) {
            return Locale.getDefault();
        }
        return app.getResources().getConfiguration().getLocales().get(0);
    }

    /** The context that the current environment's settings are read with. */
    public static Context getEnv() {
        return getApplication();
    }

    /** Whether the app is a debuggable build. */
    public static boolean isDebugMode() {
        Application app = getApplication();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return isDebugMode();
    }

    /**
     * The signed-in user's mark: the cloud checks it against a mini app's white list, and the
     * opened-mini-app cache is kept under it. Empty while no user is signed in.
     */
    public static String getUserMark() {
        String uid = GZLWrapper.instance.getUid();
        return uid == null ? "" : uid;
    }

    /**
     * The signed-in user's id, empty while no user is signed in (a mini app's user folder is kept
     * under it).
     */
    public static String getUserId() {
        String uid = GZLWrapper.instance.getUid();
        return uid == null ? "" : uid;
    }

    /**
     * The package's version type: {@link MiniAppInfo#VER_PRODUCT}, {@link MiniAppInfo#VER_DEVELOP},
     * {@link MiniAppInfo#VER_PREVIEW} or {@link MiniAppInfo#VER_IDE}; a missing info is a product.
     */
    /**
     * Whether the mini app was opened for an experience (a preview opened with an experience code):
     * its info's experienceState is set (non-zero). Null info has none.
     */
    public static boolean hasExperienceCode(MiniAppInfo info) {
        return info != null && info.getExperienceState() != 0;
    }

    public static int getVersionType(MiniAppInfo info) {
        return info == null ? MiniAppInfo.VER_PRODUCT : info.getVersionType();
    }

    public static int getMiniAppType(MiniAppInfo info) {
        return getVersionType(info);
    }

    public static int getMiniAppVersion(MiniAppInfo info) {
        return getVersionType(info);
    }

    /**
     * Deletes a mini app's downloaded packages of one version type (product, develop, preview ...)
     * of one package kind.
     */
    public static void clearMiniAppResource(ResourceDownloadType pkgType, String miniAppId, int versionType) {
        GZLFileUtils.deleteFile(GZLSandboxMiniApp.getInstance().getPkgRootDir(pkgType, miniAppId, versionType));
    }

    /**
     * Deletes what the sandbox keeps of a mini app for one version type: its folder of that type.
     */
    public static void clearMiniAppCache(String miniAppId, int versionType) {
        if (TextUtils.isEmpty(miniAppId)) {
            return;
        }
        GZLFileUtils.deleteFile(GZLSandboxMiniApp.getInstance().getVersionDirPath(miniAppId, versionType));
    }

    public static int getPkgType(MiniAppInfo info) {
        return getVersionType(info);
    }

    public static int getAppType(MiniAppInfo info) {
        return getVersionType(info);
    }

    public static int getEnvironmentType(MiniAppInfo info) {
        return getVersionType(info);
    }

    public static boolean isPreviewVersion(MiniAppInfo info) {
        return getVersionType(info) == MiniAppInfo.VER_PREVIEW;
    }

    /** The path without its query ("pages/home?a=1" gives "pages/home"). */
    public static String getPathWithoutQuery(String path) {
        if (path == null) {
            return null;
        }
        int q = path.indexOf('?');
        return q < 0 ? path : path.substring(0, q);
    }

    /** A page path as the config's pages are keyed: without its query and one leading slash. */
    public static String toPageKey(String path) {
        String key = getPathWithoutQuery(path);
        if (key != null && key.startsWith("/")) {
            key = key.substring(1);
        }
        return key;
    }

    public static String getPageKey(String path) {
        return toPageKey(path);
    }

    /** Puts each query parameter of the URL into the bundle as a string. */
    public static void parseUrlToBundle(String url, Bundle bundle) {
        if (TextUtils.isEmpty(url) || bundle == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return;
        }
        for (String name : uri.getQueryParameterNames()) {
            bundle.putString(name, uri.getQueryParameter(name));
        }
    }

    /**
     * The parameters that a page type carries after its name ("half?topMargin=100&topMarginPercent=0.3"
     * gives topMargin and topMarginPercent); empty when it carries none.
     */
    public static Map<String, String> parseTypeParams(String type) {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(type)) {
            return params;
        }
        int q = type.indexOf('?');
        for (String pair : (q < 0 ? type : type.substring(q + 1)).split("[&;,]")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return params;
    }

    /** The screen's width and height in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** The screen size; with a status bar shown, the height left below it. */
    public static int[] getScreenSize(Context context, boolean hasStatusBar) {
        int[] size = getScreenSize(context);
        if (hasStatusBar) {
            int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) {
                size[1] -= context.getResources().getDimensionPixelSize(id);
            }
        }
        return size;
    }
}
