/*
 * Serves the JavaScript injected into mini app engines and web views. Each getter reads a template
 * from the mini_app_js asset folder, keeps it in a static volatile field, and fills ${...}
 * placeholders with device, safe-area, system, tracking or mini app values. Rendering goes through
 * renderConstantScriptForApp, renderScript and renderScriptWithOptions; the last of these does the
 * device, system and tracking substitutions and can append a themeInfo assignment built from the
 * current app theme. A lazy load is retried whenever its field is still null or empty.
 * constantCommonCache is filled only by loadConstantCommonCache and is read only as the fallback
 * of getConstantCommonScript, so that load must run first for the fallback to return text.
 */
package com.zenlanex.smart.gzlminiapp.webview.cache;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants;
import com.zenlanex.smart.gzlminiapp.core.env.DeviceInfo;
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv;
import com.zenlanex.smart.gzlminiapp.core.env.SafeInsets;
import com.zenlanex.smart.gzlminiapp.core.env.SystemInfo;
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkPreloadManager;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.GZLWidgetTrackUtils;
import com.calverex.smart.panel.utils.PhoneDeviceUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.util.Map;

public class GZLJSCache {
    /**
     * Each field holds the raw text of one asset, loaded on first use while the field is null or
     * empty. constantCommonCache is the exception: loadConstantCommonCache stores text in it that
     * is already rendered with the current theme.
     */
    private static volatile String jsBridgeServiceCache;
    private static volatile String constantCommonCache;
    private static volatile String constantExtraCache;
    private static volatile String jsBridgeWebViewCache;
    private static volatile String polyfillCache;
    private static volatile String themeCache;
    private static volatile String themeOldCache;
    private static volatile String uiLanguageCache;

    /**
     * 只获取公共部分脚本 (带有MiniAppConfig的Theme)
     *
     * @param theme 主题配置信息
     * @return GZLConstant的公共脚本，不包含deviceInfo
     */
    public static String getConstantCommonScript(String miniAppId, Map<String, Object> theme) {
        GZLLog.info("GZLJSCacheMingHe", "getGZLConstantCommonWithMiniAppConfigTheme");
        // The asset is read on every call instead of from a cache. It is rendered without the
        // current theme and with this miniAppId, then given the caller's theme map. Only when the
        // read comes back empty does the method fall back to constantCommonCache, which carries
        // the current theme instead and was rendered with an empty miniAppId.
        String script = GZLFileUtils.readAssetFile(GZLMiniAppUtil.getContext(), "mini_app_js/gzlConstantCommon.js");
        if (!TextUtils.isEmpty(script)) {
            script = renderConstantScriptForApp(script, false, miniAppId);
            return script + buildThemeInfoScript(theme);
        }
        return constantCommonCache;
    }

    /**
     * 加载常量配置脚本
     *
     * @param landscape 是否横屏
     * @param theme     主题配置信息
     * @param miniAppId 小程序ID
     * @return 常量配置脚本
     */
    public static String getConstantWithDeviceInfo(boolean landscape, Map<String, Object> theme, String miniAppId) {
        String commonScript = getConstantCommonScript(miniAppId, theme);
        // Device info is looked up here for the requested orientation, while the placeholders in
        // the common script were filled from getCurrentDeviceInfo. String values (orientation,
        // deviceId) are wrapped in single quotes and numbers are written bare.
        DeviceInfo deviceInfo = GZLConstantEnv.getInstance().getDeviceInfo(GZLMiniAppUtil.getContext(), landscape);

        // 添加 DeviceInfo 部分
        return commonScript + ";\n" +
                "window.gzlConstant.deviceInfo.screenWidth = " + deviceInfo.getScreenWidth() + ";\n" +
                "window.gzlConstant.deviceInfo.screenHeight = " + deviceInfo.getScreenHeight() + ";\n" +
                "window.gzlConstant.deviceInfo.navbarHeight = " + deviceInfo.getNavbarHeight() + ";\n" +
                "window.gzlConstant.deviceInfo.tabbarHeight = " + deviceInfo.getTabbarHeight() + ";\n" +
                "window.gzlConstant.deviceInfo.statusHeight = " + deviceInfo.getStatusHeight() + ";\n" +
                "window.gzlConstant.deviceInfo.orientation = '" + deviceInfo.getOrientation() + "';\n" +
                "window.gzlConstant.deviceInfo.deviceId = '" + GZLWrapper.instance.getDeviceId() + "';\n" +
                "window.gzlConstant.deviceInfo.simulator = false;\n";
    }


    /**
     * 获取 Theme Info 的 JavaScript 脚本
     *
     * @param theme 主题配置信息
     * @return 包含 themeInfo 赋值的JavaScript脚本
     */
    public static String buildThemeInfoScript(Map<String, Object> theme) {
        // fastjson writes the map as JSON, and every double quote is then turned into a single
        // quote so the object goes into the script as a JavaScript literal; for example
        // {"mode":"dark"} becomes {'mode':'dark'}.
        String themeJson = JSON.toJSONString(theme);
        themeJson = themeJson.replace("\"", "'");
        return "\n" +
                "window.gzlConstant.themeInfo = " + themeJson + ";";
    }

    /**
     * 获取当前主题信息的 JavaScript 脚本
     *
     * @return 包含当前主题 themeInfo 赋值的JavaScript脚本
     */
    private static String buildCurrentThemeInfoScript() {
        // Same conversion as buildThemeInfoScript, but the map comes from the app's current theme;
        // renderScriptWithOptions appends this when includeTheme is true.
        Map<String, Object> themeInfo = AppThemeUtil.INSTANCE.getThemeInfo();

        String themeJson = JSON.toJSONString(themeInfo);
        themeJson = themeJson.replace("\"", "'");
        return "\n" +
                "window.gzlConstant.themeInfo = " + themeJson + ";";
    }

    public static String getExtraConstantScript(MiniAppInfo miniAppInfo) {
        // The asset is loaded before the null check, so a call with a null miniAppInfo still fills
        // the cache and then returns an empty string. Otherwise the raw cached text goes to
        // injectMiniAppInfo, and the cache itself stays unchanged.
        if (TextUtils.isEmpty(constantExtraCache)) {
            constantExtraCache = GZLFileUtils.readAssetFile(GZLMiniAppUtil.getContext(),
                    "mini_app_js/gzlConstantExtraV8.js");
        }
        if (miniAppInfo == null) {
            return "";
        }
        return injectMiniAppInfo(constantExtraCache, miniAppInfo);
    }

    public static String getJsBridgeV8ForPage(String pageId) {
        GZLLog.info("GZL_PRELOAD", "getJsBridgeV8 pageId: " + pageId);
        String js = null;
        if (TextUtils.isEmpty(jsBridgeServiceCache)) {
            jsBridgeServiceCache = GZLFileUtils.readAssetFile(GZLMiniAppUtil.getContext(), "mini_app_js/jsBridgeService.js");
        }
        // The bridge asset ships with a fixed webview id of '100', which is swapped for the page
        // id so calls from this bridge carry the right page. An empty pageId is replaced by
        // miniAppCount + 1, so with miniAppCount 2 the script gets '3'.
        String target = "window.__webviewId__ = '100';";
        if (jsBridgeServiceCache.contains(target)) {
            // 对pageId进行校验和日志记录
            if (TextUtils.isEmpty(pageId)) {
                GZLLog.warn("GZL_PRELOAD", "[PAGE_ID_BINDING] pageId is empty, miniAppCount=" + GZLConstants.miniAppCount);
                // 使用miniAppCount+1作为备用
                pageId = String.valueOf(GZLConstants.miniAppCount + 1);
            }

            GZLLog.info("GZL_PRELOAD", "[PAGE_ID_BINDING] GZLJSCache replace jsBridgeV8 pageId: " + pageId);
            String replacement = "window.__webviewId__ = '" + pageId + "';";
            js = jsBridgeServiceCache.replace(target, replacement);
        }
        // js is still null only when the asset lacks the target line, and then the unmodified text
        // is returned.
        if (TextUtils.isEmpty(js)) {
            js = jsBridgeServiceCache;
        }
        // Pre-injection receives the fallback id only when the target line was found; if it was
        // missing, an empty pageId is passed on as given.
        GZLFrameworkPreloadManager.getInstance().preInjectWebView(pageId);
        return js;
    }

    /**
     * The service's JS bridge (mini_app_js/jsBridgeService.js) with the mini app's constants
     * rendered and, when given, the platform config's theme info after it.
     */
    public static String getJSBridgeScript(String miniAppId, Map<String, Object> properties) {
        if (TextUtils.isEmpty(jsBridgeServiceCache)) {
            jsBridgeServiceCache = GZLFileUtils.readAssetFile(GZLMiniAppUtil.getContext(), "mini_app_js/jsBridgeService.js");
        }
        // A null cache is rendered as an empty template, so the result may be just the theme
        // assignment. Unlike getJsBridgeV8ForPage, no page id is substituted here; getPageIdScript
        // produces that assignment separately.
        String script = renderConstantScriptForApp(jsBridgeServiceCache == null ? "" : jsBridgeServiceCache, false, miniAppId);
        return properties == null ? script : script + buildThemeInfoScript(properties);
    }

    /** Binds the page id that the bridge's calls carry (window.__webviewId__, as getJsBridgeV8ForPage binds it). */
    public static String getPageIdScript(String pageId) {
        return "window.__webviewId__ = '" + pageId + "';";
    }

    public static String getJsBridgeWebView() {
        // Returned exactly as read, with no placeholder rendering, unlike the service bridge.
        if (TextUtils.isEmpty(jsBridgeWebViewCache)) {
            jsBridgeWebViewCache = GZLFileUtils.readAssetFile(GZLMiniAppUtil.getContext(), "mini_app_js/jsBridgeWebView.js");
        }
        return jsBridgeWebViewCache;
    }

    /**
     * 获取新版主题文件内容
     *
     * @param nativeStyles 原生样式字符串
     */
    public static String getThemeJsWithNativeStyles(String nativeStyles) {
        GZLLog.info("GZLJSCacheMingHe", "getNewThemeJsReplaceByConfig");
        // themeCache is shared with getThemeJs. replace returns a new string, so the cached
        // template keeps its ${nativeStyles} placeholder for the next caller. This variant takes
        // the styles from the caller, while getThemeJs takes them from the current app theme.
        if (TextUtils.isEmpty(themeCache)) {
            themeCache = GZLFileUtils.readAssetFile(GZLMiniAppUtil.getContext(), "mini_app_js/gzlTheme.js");
        }
        return themeCache.replace("${nativeStyles}", nativeStyles);
    }

    /**
     * 获取旧版主题文件内容
     */
    public static String getThemeOldJs() {
        GZLLog.info("GZLJSCacheMingHe", "getThemeJs");
        if (TextUtils.isEmpty(themeOldCache)) {
            themeOldCache = GZLFileUtils.readAssetFile(GZLMiniAppUtil.getContext(), "mini_app_js/gzlThemeOld.js");
        }
        // Styles come from the current app theme, whereas getThemeOldJsReplaceByConfig takes them
        // from the caller; both share themeOldCache.
        String nativeStyles = AppThemeUtil.INSTANCE.getNativeStyles();

        return themeOldCache.replace("${nativeStyles}", nativeStyles);
    }

    /**
     * 获取polyfill js
     */
    public static String getPolyfillJs() {
        // When no polyfill is needed, the asset is never read and the cache stays empty.
        if (!GZLMiniAppUtil.needPolyfill()) {
            return "";
        }
        if (TextUtils.isEmpty(polyfillCache)) {
            polyfillCache = GZLFileUtils.readAssetFile(GZLMiniAppUtil.getContext(), "mini_app_js/polyfill.min.js");
        }
        return polyfillCache;
    }

    /**
     * 获取新版主题文件内容.
     */
    public static String getThemeJs() {
        GZLLog.info("GZLJSCacheMingHe", "getThemeJs");
        if (TextUtils.isEmpty(themeCache)) {
            themeCache = GZLFileUtils.readAssetFile(GZLMiniAppUtil.getContext(), "mini_app_js/gzlTheme.js");
        }
        String nativeStyles = AppThemeUtil.INSTANCE.getNativeStyles();
        return themeCache.replace("${nativeStyles}", nativeStyles);
    }

    /**
     * 获取旧版主题文件内容.
     *
     * @param nativeStyles 原生样式字符串
     */
    public static String getThemeOldJsReplaceByConfig(String nativeStyles) {
        GZLLog.info("GZLJSCacheMingHe", "getThemeJsReplaceByConfig");
        if (TextUtils.isEmpty(themeOldCache)) {
            themeOldCache = GZLFileUtils.readAssetFile(GZLMiniAppUtil.getContext(), "mini_app_js/gzlThemeOld.js");
        }
        return themeOldCache.replace("${nativeStyles}", nativeStyles);
    }

    public static String getUILanguageJs(String initialProperties) {
        if (TextUtils.isEmpty(uiLanguageCache)) {
            uiLanguageCache = GZLFileUtils.readAssetFile(GZLMiniAppUtil.getContext(), "mini_app_js/gzlUILanguage.js");
        }
        // initialProperties is inserted verbatim, with no quoting or escaping.
        return uiLanguageCache.replace("${initialProperties}", initialProperties);
    }

    /**
     * 渲染template/variable中的变量（包含theme），并返回
     *
     * @param template 需要渲染的脚本，
     */
    private static synchronized String renderCommonScript(@NonNull String template) {
        // Fills placeholders using the current device info and an empty miniAppId, then appends
        // the current theme; only loadConstantCommonCache calls it.
        return renderConstantScript(template, true);
    }

    /**
     * 渲染template/variable中的变量，并返回
     *
     * @param script    需要渲染的脚本，
     * @param miniAppId miniAppId
     */
    public static synchronized String renderScript(@NonNull String script, DeviceInfo deviceInfo, boolean includeTheme, int width, int height, String miniAppId) {
        // Mini app path: isWidget is false, so ${time} and ${launchType} come from mini app
        // tracking and the empty componentId is never consulted.
        return renderScriptWithOptions(script, deviceInfo, includeTheme, width, height, miniAppId,
                false, "");
    }

    /**
     * 渲染脚本模板中的变量，支持Widget
     *
     * @param template        模板内容
     * @param deviceInfo      设备信息
     * @param includeTheme    是否包含主题信息
     * @param width           组件宽度，0表示不替换
     * @param height          组件高度，0表示不替换
     * @param miniAppId       小程序ID
     * @param isWidget        是否为组件
     * @param componentId 组件ID
     */
    public static synchronized String renderScriptWithOptions(@NonNull String template,
                                                              DeviceInfo deviceInfo,
                                                              boolean includeTheme,
                                                              int width,
                                                              int height,
                                                              String miniAppId,
                                                              boolean isWidget,
                                                              String componentId) {
        String result = template;
        // Without device info, the ${platform}, screen size, view size and ${pixelRatio}
        // placeholders stay in the output as literal text.
        if (deviceInfo != null) {
            result = result.replace("${platform}", deviceInfo.getPlatform())
                    .replace("${screenWidth}", String.valueOf(deviceInfo.getScreenWidth()))
                    .replace("${screenHeight}", String.valueOf(deviceInfo.getScreenHeight()));
            // View size is replaced only when at least one dimension is positive. Width 300 with
            // height 0 writes 300 and 0, while the renderScript path always passes 0 and 0 and so
            // leaves both placeholders untouched.
            if (width > 0 || height > 0) {
                result = result.replace("${viewWidth}", String.valueOf(width))
                        .replace("${viewHeight}", String.valueOf(height));
            }
            result = result.replace("${pixelRatio}", String.valueOf(deviceInfo.getPixelRatio()));
        }

        GZLWrapper gzlWrapper = GZLWrapper.instance;
        result = result.replace("${deviceId}", gzlWrapper.getDeviceId());

        SafeInsets safeInsets = GZLConstantEnv.getInstance().getSafeInsets();
        // When no safe insets are recorded, a freshly constructed SafeInsets supplies the four
        // values, so the placeholders are still replaced.
        if (safeInsets == null) {
            safeInsets = new SafeInsets();
        }
        // 安全区域
        result = result.replace("${safeTop}", String.valueOf(safeInsets.getTop()))
                .replace("${safeLeft}", String.valueOf(safeInsets.getLeft()))
                .replace("${safeRight}", String.valueOf(safeInsets.getRight()))
                .replace("${safeBottom}", String.valueOf(safeInsets.getBottom()));

        SystemInfo systemInfo = GZLConstantEnv.getInstance().getSystemInfo(miniAppId);
        // All system placeholders, and ${regionCode} too, are skipped when no SystemInfo exists
        // for this miniAppId.
        if (systemInfo != null) {
            // Language, brand, theme, app name and time zone have their single quotes escaped, so
            // a value like it's is written as it\'s and cannot end a single-quoted JavaScript
            // string early.
            if (systemInfo.getLanguage() != null) {
                result = result.replace("${language}", systemInfo.getLanguage().replace("'", "\\'"));
            }
            result = result.replace("${systemVersion}", systemInfo.getSystemVersion());
            if (systemInfo.getBrand() != null) {
                result = result.replace("${brand}", systemInfo.getBrand().replace("'", "\\'"));
            }
            if (systemInfo.getTheme() != null) {
                result = result.replace("${theme}", systemInfo.getTheme().replace("'", "\\'"));
            }
            if (systemInfo.getAppName() != null) {
                result = result.replace("${appName}", systemInfo.getAppName().replace("'", "\\'"));
            }
            result = result.replace("${appVersion}", systemInfo.getAppVersion())
                    .replace("${appIcon}", systemInfo.getAppIcon());

            if (systemInfo.getTimeZone() != null) {
                result = result.replace("${timeZone}", systemInfo.getTimeZone().replace("'", "\\'"));
            }
            result = result.replace("${thingImagesUrl}", systemInfo.getThingImagesUrl());
            result = result.replace("${countryCode}", systemInfo.getCountryCode());
            // The region code is the wrapper's env tag and is substituted only when it is
            // non-empty.
            String regionCode = gzlWrapper.getEnvTag();
            if (!TextUtils.isEmpty(regionCode)) {
                result = result.replace("${regionCode}", regionCode);
            }
        }

        // These placeholders are replaced on every call: ${mode} becomes debug or release, and
        // ${debugLangOn} carries the overseas-environment flag as true or false.
        result = result.replace("${containerVersion}", GZLMiniAppVersion.getContainerVersion())
                .replace("${mode}", GZLMiniAppUtil.isDebug() ? "debug" : "release")
                .replace("${devType}", String.valueOf(GZLConstantEnv.getInstance().getDevType()))
                .replace("${debugLangOn}", String.valueOf(gzlWrapper.isOverseasEnv()));

        // 区分Widget和小程序的启动时间
        if (isWidget) {
            // Widgets report the launch time recorded for componentId; mini apps report the start
            // time recorded for miniAppId.
            result = result.replace("${time}", String.valueOf(GZLWidgetTrackUtils.getLaunchTime(componentId)));
        } else {
            result = result.replace("${time}", String.valueOf(GZLMiniAppTrackUtils.getStartTime(miniAppId)));
        }

        // 添加启动时长与设备信息
        result = result.replace("${startUpDuration}", String.valueOf(
                        GZLMiniAppTrackUtils.getStartUpDuration(miniAppId)))
                .replace("${device}", PhoneDeviceUtils.getDeviceLevel(GZLMiniAppUtil.getContext()).name());

        // 添加启动方式（缓存启动/冷启动）
        if (isWidget) {
            // 对于Widget，使用Widget的缓存状态判断逻辑
            boolean isCached = GZLWidgetTrackUtils.isCached(componentId);
            // ${startUpDuration} is read by miniAppId even for widgets. Here the widget's cache
            // state for componentId sets the launch type: true writes cached, false writes
            // uncached.
            result = result.replace("${launchType}", isCached ? "cached" : "uncached");
        } else {
            // Mini apps use the same mapping with isCachedLaunch: true writes cached, false writes
            // uncached.
            boolean isCold = GZLMiniAppTrackUtils.isCachedLaunch(miniAppId);
            result = result.replace("${launchType}", isCold ? "cached" : "uncached");
        }

        if (includeTheme) {
            // The theme script is appended after all substitutions, so any ${...} text inside
            // theme values reaches the page unrendered.
            String themeInfoScript = buildCurrentThemeInfoScript();
            result = result + themeInfoScript;
        }

        return result;
    }

    /**
     * 渲染template/variable中的变量，并返回
     *
     * @param template        需要渲染的脚本，
     * @param includeTheme bool: 是否添加theme
     */
    public static synchronized String renderConstantScript(@NonNull String template, boolean includeTheme) {
        // An empty miniAppId is used for the system info, start time and launch type lookups.
        return renderConstantScriptForApp(template, includeTheme, "");
    }

    /**
     * 渲染template/variable中的变量，并返回
     *
     * @param template        需要渲染的脚本，
     * @param miniAppId miniAppId
     */
    public static synchronized String renderConstantScriptForApp(@NonNull String template, boolean includeTheme, String miniAppId) {
        // Uses the current device info with a width and height of 0, so the view size placeholders
        // are left as they are.
        return renderScript(template, GZLConstantEnv.getInstance().getCurrentDeviceInfo(), includeTheme, 0, 0, miniAppId);
    }

    /**
     * 直接注入miniAppInfo
     */
    public static String injectMiniAppInfo(@NonNull String template, @NonNull MiniAppInfo miniAppInfo) {
        StringBuilder sb = new StringBuilder(template);
        // The StringBuilder only copies the template. appId, icon and version are inserted
        // unescaped, and the name is inserted with its single quotes escaped.
        String result = sb.toString().replace("${appId}", miniAppInfo.getMiniProgramId());
        if (miniAppInfo.getMiniProgramName() != null) {
            result = result.replace("${name}", miniAppInfo.getMiniProgramName().replace("'", "\\'"));
        }
        result = result.replace("${icon}", miniAppInfo.getIcon())
                .replace("${rateOn}", String.valueOf(GZLExperienceManager.getOrCreate(miniAppInfo.getMiniProgramId(), miniAppInfo.getVersionCode(), miniAppInfo.getChannelId()).isOpen()));
        // The log is written before ${version} is replaced, so the logged text still shows that
        // placeholder.
        GZLLog.info("GZLExperienceManager-inject", result);
        result = result.replace("${version}", miniAppInfo.getVersionCode());
        return result;
    }

    public static void loadConstantCommonCache() {
        String path = "mini_app_js/gzlConstantCommon.js";
        Context context = GZLMiniAppUtil.getContext();
        // Rendered with the current theme and an empty miniAppId; an empty read leaves any earlier
        // cached value in place.
        String template = GZLFileUtils.readAssetFile(context, path);
        if (!TextUtils.isEmpty(template)) {
            constantCommonCache = renderCommonScript(template);
        }
    }
}
