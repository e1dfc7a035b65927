package com.zenlanex.smart.gzlminiapp.core.utils;

import android.app.Activity;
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
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.api.MicroContext;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig;
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext;
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLContainerI18n;
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n;
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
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
     * The extra id (the device, its entry path) that a plug-in context's mini app is kept under,
     * null for a context of no mini app.
     */
    public static String getMiniAppType(TUNIContext context) {
        MiniApp miniApp = context instanceof MiniAppContext ? ((MiniAppContext) context).getTarget() : null;
        return miniApp == null ? null : miniApp.getDeviceId();
    }

    /**
     * The mini app's account type, its version type: develop (and the IDE's) and preview
     * (experience) packages are told apart from the product.
     */
    public static int getAccountType(MiniAppInfo info) {
        return getVersionType(info);
    }

    /** The pages on the stack of the mini app that the page screen shows (its intent names the extra id). */
    public static int getStackCount(Activity activity, String miniAppId) {
        String extraId = activity == null || activity.getIntent() == null ? null : activity.getIntent().getStringExtra("extraId");
        return MiniAppStackUtil.getOrCreate(miniAppId, extraId).getPageCount();
    }

    /** The context a plug-in call without its own context is served with: the application's. */
    public static Context getCurrentContext() {
        return getApplication();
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

    /**
     * Puts each query parameter of the URL into the bundle as a string; a mini app's link
     * ("godzilla://miniAppId/pages/index?a=1", as the plug-in service builds it) also gives its
     * miniAppId and, when it names one, its page path ("pages/index?a=1").
     */
    public static void parseUrlToBundle(String url, Bundle bundle) {
        if (TextUtils.isEmpty(url) || bundle == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return;
        }
        if ("godzilla".equals(uri.getScheme()) && !TextUtils.isEmpty(uri.getHost())) {
            bundle.putString("miniAppId", uri.getHost());
            String path = uri.getEncodedPath();
            if (!TextUtils.isEmpty(path) && !"/".equals(path)) {
                String query = uri.getEncodedQuery();
                bundle.putString("path", path.substring(1) + (TextUtils.isEmpty(query) ? "" : "?" + query));
            }
        }
        for (String name : uri.getQueryParameterNames()) {
            bundle.putString(name, uri.getQueryParameter(name));
        }
    }

    /**
     * A mini-app route url ("miniApp?uniqueCode=...&deviceId=..."): its query parameters go into
     * the bundle; answers its unique code, null when it names none.
     */
    public static String parseMiniAppUrl(String url, Bundle bundle) {
        parseUrlToBundle(url, bundle);
        return bundle == null ? null : bundle.getString("uniqueCode");
    }

    /**
     * A route's query parameters ("pages/home/index?deviceId=1"), put into the launch bundle.
     */
    public static void putRouteParams(String route, Bundle bundle) {
        parseUrlToBundle(route, bundle);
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

    /**
     * The environment that the container hands each mini app from the app's settings: the image host
     * (thingImagesUrl; the app's env adapter gives the user's domain image host as its app key).
     */
    public static Map<String, String> getEnvConfig() {
        Map<String, String> config = new HashMap<>();
        String imagesUrl = GZLWrapper.instance.getAppKey();
        config.put("thingImagesUrl", imagesUrl == null ? "" : imagesUrl);
        return config;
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

    // region members on the running mini app

    /** The board items that the mini app's system menu holds for a page (set through its API). */
    public static List<CustomBoardItem> queryTabBoardItems(MiniApp miniApp, String pagePath) {
        if (miniApp == null || pagePath == null) {
            return Collections.emptyList();
        }
        return miniApp.getBoardMenuManager().getSystemBoardManager().getBoardItemsFor(pagePath);
    }

    /** The board items of the mini app's own (custom) menu for a page. */
    public static List<CustomBoardItem> queryAppBoardItems(MiniApp miniApp, String pagePath) {
        if (miniApp == null || pagePath == null) {
            return Collections.emptyList();
        }
        return miniApp.getBoardMenuManager().getCustomBoardManager().getBoardItemsFor(pagePath);
    }

    /** The current page's configured board items (its config's boardMenus), null when none. */
    public static List<CustomBoardItem> getBoardItems(MiniApp miniApp, String devId) {
        MiniAppPageConfig pageConfig = currentPageConfig(miniApp);
        return pageConfig == null ? null : pageConfig.getBoardMenus();
    }

    /** The current page's custom board items: its config's systemMenus, else the items set for it. */
    public static List<CustomBoardItem> getCustomBoardItems(MiniApp miniApp, String devId) {
        MiniAppPageConfig pageConfig = currentPageConfig(miniApp);
        if (pageConfig != null && pageConfig.getSystemMenus() != null) {
            return pageConfig.getSystemMenus();
        }
        return miniApp == null ? null : queryAppBoardItems(miniApp, toPageKey(miniApp.getPagePath()));
    }

    private static MiniAppPageConfig currentPageConfig(MiniApp miniApp) {
        if (miniApp == null || miniApp.getConfig() == null || miniApp.getConfig().getPages() == null) {
            return null;
        }
        return miniApp.getConfig().getPages().get(toPageKey(miniApp.getPagePath()));
    }

    /**
     * A string of the mini app's own strings (its language config), else of the container's base
     * strings; null when neither holds the key.
     */
    public static String getLocalizedString(MiniApp miniApp, String key) {
        if (key == null) {
            return null;
        }
        if (miniApp != null && miniApp.getLangContent() != null) {
            String value = miniApp.getLangContent().getString(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return GZLContainerI18n.INSTANCE.getString(key);
    }

    /** {@link #getLocalizedString}, or the key itself when no strings hold it. */
    public static String getI18nString(MiniApp miniApp, String key) {
        String value = getLocalizedString(miniApp, key);
        return TextUtils.isEmpty(value) ? key : value;
    }

    /** A configured text: the mini app's string when the text is one of its keys, else the text. */
    public static String translateText(MiniApp miniApp, String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        String value = getLocalizedString(miniApp, text);
        return TextUtils.isEmpty(value) ? text : value;
    }

    public static String resolveText(MiniApp miniApp, String text) {
        return translateText(miniApp, text);
    }

    /** Takes the mini app's stored strings into use when it has none yet (its dialogs read them). */
    public static void prepareMiniApp(MiniApp miniApp) {
        if (miniApp == null || miniApp.getLangContent() != null) {
            return;
        }
        GZLMiniAppI18n.INSTANCE.loadI18n(miniApp.getMiniAppId(), miniApp.getChannelId(),
                GZLWrapper.INSTANCE.getLanguage(getLocale()));
    }

    /** The name shown for the mini app: its info's program name. */
    public static String resolveMiniProgramName(MiniApp miniApp) {
        MiniAppInfo info = miniApp == null ? null : miniApp.getMiniAppInfo();
        return info == null ? null : info.getMiniProgramName();
    }

    /** Reloads the running mini app from its entry page. */
    public static void reloadMiniApp(MiniApp miniApp) {
        if (miniApp != null) {
            miniApp.relaunch();
        }
    }

    /** Restarts the mini app: its screen closes and it opens again with its launch bundle. */
    public static void restartMiniApp(MiniApp miniApp) {
        if (miniApp == null) {
            return;
        }
        android.app.Activity activity = miniApp.getActivity();
        if (activity == null) {
            reloadMiniApp(miniApp);
            return;
        }
        Bundle bundle = new Bundle(miniApp.getLaunchBundle());
        GZLLoadingUtil.getPreloaded().openMiniApp(activity, bundle, true);
        activity.finish();
    }

    /** The developer's menu on a long press of the close button: the mini app's basic info, in a debuggable build. */
    public static void showDebugMenu(android.app.Activity activity, MiniApp miniApp, String userAgent) {
        if (activity == null || miniApp == null || !isDebugMode()) {
            return;
        }
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle(miniApp.getMiniAppId())
                .setMessage(basicInfo(miniApp, userAgent))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void handleCloseLongClick(android.app.Activity activity, MiniApp miniApp, String userAgent) {
        showDebugMenu(activity, miniApp, userAgent);
    }

    private static String basicInfo(MiniApp miniApp, String userAgent) {
        MiniAppInfo info = miniApp.getMiniAppInfo();
        return "AppId: " + miniApp.getMiniAppId()
                + "\nVersion: " + (info == null ? "" : info.getVersionCode())
                + "\nJSSDK: " + getJssdkVersion(miniApp)
                + "\nUserAgent: " + (userAgent == null ? "" : userAgent);
    }

    /** The JS SDK version of the mini app's framework ("" when it has none). */
    public static String getJssdkVersion(MiniApp miniApp) {
        if (miniApp != null && miniApp.getFrameworkInfo() != null && miniApp.getFrameworkInfo().getJssdkVersion() != null) {
            return miniApp.getFrameworkInfo().getJssdkVersion();
        }
        return "";
    }


    /** A page path as the package declares its pages: without its query and leading slash. */
    public static String getPurePagePath(String path) {
        return toPageKey(path);
    }

    /** The path a launch loads its config from: the launch path's page. */
    public static String getLoadPath(String path) {
        return toPageKey(path);
    }

    public static int getPackageType(MiniAppInfo info) {
        return getPkgType(info);
    }

    /** The debug switch item of the more menu shows in a debuggable build. */
    public static boolean isDebugItemEnabled(MiniApp miniApp) {
        return miniApp != null && isDebugMode();
    }

    /** A debuggable build waits longer for a page before it reports a load timeout. */
    public static boolean shouldExtendLoadTimeout() {
        return isDebugMode();
    }

    /** Web views older than Android 7's lack the modern script features the framework uses. */
    public static boolean needPolyfill() {
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N;
    }

    /**
     * 1 for the mini app's loading screen, 2 for one of its page screens (the screen names the
     * mini app in its intent), 0 for any other screen.
     */
    public static int getActivityLaunchFlag(android.app.Activity activity, String miniAppId) {
        if (activity == null || miniAppId == null || activity.getIntent() == null
                || !miniAppId.equals(activity.getIntent().getStringExtra("miniAppId"))) {
            return 0;
        }
        if (activity instanceof com.zenlanex.smart.gzlminiapp.core.view.GZLLoadingActivity) {
            return 1;
        }
        return activity instanceof com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivity ? 2 : 0;
    }

    /** The launch must fetch the package: the page's package is not on the device. */
    public static boolean isNeedUpdate(MiniAppInfo info, String channelId, boolean webViewReady, String pagePath) {
        return info != null && !com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage.isPageDownloaded(info, pagePath);
    }

    /** The type under which a previewed package's info is kept (its version type, as it was saved). */
    public static int getMobDevType(MiniAppInfo info) {
        return getMiniAppVersion(info);
    }

    /** The framework's console script for a mini app in debug mode; null otherwise or when the framework has none. */
    public static String getVConsolePath(MiniApp miniApp) {
        if (miniApp == null || !com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil.INSTANCE.isDebugMode(miniApp.getMiniAppId())) {
            return null;
        }
        String path = com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager.getFrameworkDir(miniApp.getFrameworkInfo())
                + java.io.File.separator + "vconsole.js";
        return new java.io.File(path).exists() ? path : null;
    }

    /**
     * Leaving the lenient verify mode: the stored code configs go, so each mini app's info and
     * config are fetched again.
     */
    public static void resetVerifyState() {
        GZLFileUtils.deleteFile(GZLSandboxMiniApp.getInstance().getCodeConfigDir());
    }

    /**
     * Leaving the lenient verify mode: the packages that it let in unchecked go, so each is
     * downloaded and checked again.
     */
    public static void clearVerifyData() {
        GZLFileUtils.deleteFile(GZLSandboxMiniApp.getInstance().getMiniAppDir());
    }

    /**
     * The mini app's settings: a device's panel settings when it has a device, else the system's
     * settings of this app (where the permissions that the mini app asked for are kept).
     */
    public static void openSettingPage(android.content.Context context, String appId, String devId) {
        if (context == null) {
            return;
        }
        if (!TextUtils.isEmpty(devId)) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_panel_dev_id", devId);
            bundle.putString("extra_panel_name", "");
            GZLWrapper.instance.openRoute(context, "panelMore", bundle);
            return;
        }
        android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** API results are formatted before their file paths are mapped (no release rule turns it off). */
    public static boolean isResultFormatEnabled() {
        return true;
    }
    // endregion
}
