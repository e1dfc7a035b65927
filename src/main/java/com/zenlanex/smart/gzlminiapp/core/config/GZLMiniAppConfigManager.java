/*
 * Builds a mini app's runtime configuration from its app-config JSON files and picks between the
 * light and dark variants. loadConfig locates the file through the launch bundle's "path", and
 * parseConfig turns the JSON into a GZLMiniAppConfig. While parsing, window defaults are merged
 * into each page, and debug router lists are written into the MiniAppInfo. resolveDarkMode then
 * weighs a cloud theme from the platform config service against the file's "darkmode" value and
 * the system theme. When dark is chosen and a dark file parses, the dark config replaces the light
 * one. The has*ConfigFile helpers only test whether the files exist on disk.
 */
package com.zenlanex.smart.gzlminiapp.core.config;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.AuthControl;
import com.zenlanex.smart.gzlminiapp.core.bean.FunctionalPageConfigBean;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLPreFetchBean;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppNetworkTimeoutConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppTabBarConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppWindowConfig;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService;
import com.calverex.smart.api.service.MicroServiceManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static helpers and a private constructor, so it is never instantiated;
 * getConfigFilePath and loadConfig are static synchronized and share the class lock.
 */
public class GZLMiniAppConfigManager {

    private static final String LOG_TAG = "GZLMiniAppConfigManager";

    private GZLMiniAppConfigManager() {

    }

    /**
     * The app id comes from the MiniApp first, and MiniAppInfo's program id is used only when that
     * id is empty; the given darkMode string goes to AppThemeUtil for that id without any
     * checking.
     */
    public static void updateTheme(@NonNull MiniApp miniApp, @Nullable MiniAppInfo miniAppInfo, @Nullable String darkMode) {
        String miniAppId = miniApp.getMiniAppId();
        if (TextUtils.isEmpty(miniAppId) && miniAppInfo != null) {
            miniAppId = miniAppInfo.getMiniProgramId();
        }

        AppThemeUtil.Companion.updateDarkMode(miniAppId, darkMode);
    }

    /**
     * The dark file is chosen only when the app's AppThemeUtil reports dark mode and
     * "app-config.dark.json" exists in miniAppInfoPath; e.g. for "/pkg" in dark mode with no dark
     * file, the result is "/pkg/app-config.json".
     */
    public synchronized static String getConfigFilePath(String miniAppInfoPath, MiniApp miniApp) {
        String configFileName = "app-config.json";
        AppThemeUtil themeUtil = AppThemeUtil.getInstance(miniApp.getMiniAppId());
        if (themeUtil.isDarkMode()) {
            File darkConfigFile = new File(miniAppInfoPath + File.separator, "app-config.dark.json");
            configFileName = darkConfigFile.exists() ? "app-config.dark.json" : "app-config.json";
        }
        return miniAppInfoPath + File.separator + configFileName;
    }

    /**
     * The light file is always parsed first, because resolveDarkMode needs its darkmode and
     * useCloudTheme settings before a dark file can be considered; the result is never null.
     */
    public synchronized static GZLMiniAppConfig loadConfig(@NonNull MiniApp miniApp, MiniAppInfo miniAppInfo, String darkMode) {
        // 根据设置判断读取深色配置还是浅色配置
        // 1.加载基本 app-config.json
        GZLMiniAppConfig config = loadConfigFromFile(miniApp, miniAppInfo, "app-config.json");

        if (config != null) {
            // 有配置文件，则判断下采取浅色或深色配置
            Pair<Boolean, String> darkModePair = resolveDarkMode(
                    miniApp.getMiniAppId(),
                    miniApp.getAppAlias(),
                    miniApp.getScene(),
                    miniApp.getLaunchBundle().getString("path", ""),
                    miniAppInfo, config
            );

            // first decides whether to try the dark file; second is the cloud theme, which may be
            // null or a value other than "dark"/"light".
            boolean useDarkmode = darkModePair.first;
            String platformTheme = darkModePair.second;

            if (useDarkmode) {
                // 2.如果支持深色模式且有深色配置则加载深色配置，否则使用原来的浅色配置
                GZLMiniAppConfig darkConfig = loadConfigFromFile(miniApp, miniAppInfo, "app-config.dark.json");
                // If the dark file is missing or fails to parse, the light config parsed above is
                // kept, so dark mode can be requested without a dark file.
                if (darkConfig != null) {
                    config = darkConfig;
                }
            }

            // A cloud theme overrides the stored mode verbatim; e.g. cloud "blue" with local
            // "light" gives useDarkmode false but darkmode "blue". Without a cloud theme, the
            // stored mode is collapsed to "dark" or "light", replacing any "auto" value from the
            // file.
            if (!TextUtils.isEmpty(platformTheme)) {
                config.setDarkmode(platformTheme);
            } else {
                config.setDarkmode(useDarkmode ? "dark" : "light");
            }

            // 3.给miniApp标注黑暗模式
            miniApp.applyDarkModeLater(useDarkmode);
        }
        // 4.更新主题状态
        AppThemeUtil.updateThemeState(miniAppInfo, config, darkMode);

        // A missing or unparseable light file yields an empty default config rather than null.
        return config == null ? new GZLMiniAppConfig() : config;
    }

    public static boolean hasDarkConfigFile(MiniAppInfo miniAppInfo, String launchPagePath) {
        return hasConfigFile(miniAppInfo, launchPagePath, "app-config.dark.json");
    }

    public static boolean hasAnyAppConfigFile(MiniAppInfo miniAppInfo, String launchPagePath) {
        // True if either variant exists, with the light file checked first; both are resolved for
        // the same launch page path.
        return hasAppConfigFile(miniAppInfo, launchPagePath) || hasDarkConfigFile(miniAppInfo, launchPagePath);
    }

    /**
     * The location comes from GZLMiniAppPackage for the given page path; only existence is tested,
     * not readability or content.
     */
    private static boolean hasConfigFile(MiniAppInfo miniAppInfo, String launchPagePath, String appConfigFile) {
        String filePath = GZLMiniAppPackage.getPageFilePath(miniAppInfo, launchPagePath, appConfigFile);
        File configFile = new File(filePath);
        return configFile.exists();
    }

    public static boolean hasWidgetConfigFile(MiniAppInfo miniAppInfo) {
        // Unlike the app config checks, this ignores any page path and looks directly under the
        // sandbox widget version directory.
        String appPath = GZLSandboxMiniApp.getInstance().getMiniWidgetVersionPath(miniAppInfo) + File.separator + "widget-config.json";

        File configFile = new File(appPath);
        return configFile.exists();
    }

    public static boolean hasAppConfigFile(MiniAppInfo miniAppInfo, String launchPagePath) {
        return hasConfigFile(miniAppInfo, launchPagePath, "app-config.json");
    }

    /**
     * Fills each page setting the page left unset with the window value and returns the same, now
     * mutated, page object; with a null window the page is returned unchanged.
     */
    protected static MiniAppPageConfig mergeWindowConfig(MiniAppWindowConfig windowConfig, MiniAppPageConfig pageConfig, boolean hasEnablePullDownRefresh) {
        if (windowConfig != null) {
            // The original* getters tell "not set in the page JSON" (null) apart from the resolved
            // values, so only truly absent fields take the window default.
            if (pageConfig.originalNavigationBarBackgroundColor() == null) {
                pageConfig.setNavigationBarBackgroundColor(windowConfig.getNavigationBarBackgroundColor());
            }
            if (pageConfig.originalNavigationBarTextStyle() == null) {
                pageConfig.setNavigationBarTextStyle(windowConfig.getNavigationBarTextStyle());
            }
            if (pageConfig.originalNavigationBarTitleText() == null) {
                pageConfig.setNavigationBarTitleText(windowConfig.getNavigationBarTitleText());
            }
            if (pageConfig.getNavigationStyle() == null) {
                pageConfig.setNavigationStyle(windowConfig.getNavigationStyle());
            }
            if (pageConfig.originalBackgroundColor() == null) {
                pageConfig.setBackgroundColor(windowConfig.getBackgroundColor());
            }
            if (pageConfig.originalBackgroundTextStyle() == null) {
                pageConfig.setBackgroundTextStyle(windowConfig.getBackgroundTextStyle());
            }

            if (pageConfig.getBoardMenus() == null) {
                pageConfig.setBoardMenus(windowConfig.getBoardMenus());
            }

            if (pageConfig.getSystemMenus() == null) {
                pageConfig.setSystemMenus(windowConfig.getSystemMenus());
            }

            // A primitive boolean cannot show absence, so the caller passes whether the page JSON
            // had the key; a page that sets false explicitly keeps false.
            if (!hasEnablePullDownRefresh) {
                pageConfig.setEnablePullDownRefresh(windowConfig.isEnablePullDownRefresh());
            }

            // -1 marks an unset distance; any other value, including 0, is kept from the page.
            if (pageConfig.getOnReachBottomDistance() == -1) {
                pageConfig.setOnReachBottomDistance(windowConfig.getOnReachBottomDistance());
            }

            if (pageConfig.getPageOrientation() == null) {
                pageConfig.setPageOrientation(windowConfig.getPageOrientation());
            }

            // Only a page value of false is overwritten, so the effective result is true if either
            // the page or the window hides the button.
            if (!pageConfig.isHideHomeButton()) {
                pageConfig.setHideHomeButton(windowConfig.isHideHomeButton());
            }

            if (!pageConfig.isHideMenuButton()) {
                pageConfig.setHideMenuButton(windowConfig.isHideMenuButton());
            }

            if (pageConfig.getSkeletonDrawing() == null) {
                pageConfig.setSkeletonDrawing(windowConfig.getSkeletonDrawing());
            }

        }
        return pageConfig;
    }

    /**
     * 解析功能页面配置
     */
    private static void parseFunctionalPages(JSONObject configJsonObject, GZLMiniAppConfig appConfig) {
        // A missing key leaves the config's functionalPages untouched.
        if (!configJsonObject.containsKey("functionalPages")) {
            return;
        }

        Map<String, FunctionalPageConfigBean> functionalPages = new HashMap<>();
        JSONObject jsonObject = configJsonObject.getJSONObject("functionalPages");
        // An empty "functionalPages" object also sets nothing, so callers see the same state as
        // when the key is absent.
        if (jsonObject != null && jsonObject.keySet().size() != 0) {
            for (String key : jsonObject.keySet()) {
                JSONObject pageObject = jsonObject.getJSONObject(key);
                FunctionalPageConfigBean config = JSON.parseObject(pageObject.toJSONString(),
                        FunctionalPageConfigBean.class);
                // Entries with neither an app id nor an entry code are dropped; e.g.
                // {"a":{"appId":"x"},"b":{}} keeps only "a".
                if (!TextUtils.isEmpty(config.getAppId()) || !TextUtils.isEmpty(config.getEntryCode())) {
                    functionalPages.put(key, config);
                }
            }

            appConfig.setFunctionalPages(functionalPages);
        }
    }

    private static GZLMiniAppConfig loadConfigFromFile(MiniApp miniApp, MiniAppInfo miniAppInfo, String configFileName) {
        String configFilePath = null;
        try {
            // The launch path decides which package directory is searched, so different launch
            // pages can resolve to different config files.
            String path = miniApp.getLaunchBundle().getString("path", "");

            String loadPath = GZLMiniAppUtil.getLoadPath(path);
            configFilePath = GZLMiniAppPackage.getPageFilePath(miniAppInfo, loadPath, configFileName);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return parseConfig(configFilePath, miniAppInfo);
    }

    public static GZLMiniAppConfig parseConfig(String configFilePath, MiniAppInfo miniAppInfo) {
        // Missing paths, missing files and empty files all give null, which callers treat as "no
        // config".
        if (TextUtils.isEmpty(configFilePath) || !new File(configFilePath).exists()) {
            GZLLog.error(LOG_TAG, "config path is null or file not exist at: " + configFilePath);
            return null;
        } else {
            try {
                String configStr = GZLFileUtils.readFile(configFilePath);
                if (TextUtils.isEmpty(configStr)) {
                    return null;
                } else {
                    JSONObject configJsonObject = JSON.parseObject(configStr);
                    GZLMiniAppConfig config = new GZLMiniAppConfig();
                    // The window must be parsed before pages, because each page is merged against
                    // config.getWindow() in the loop below.
                    if (configJsonObject.containsKey("window")) {
                        JSONObject jsonObject = configJsonObject.getJSONObject("window");
                        config.setWindow(JSON.parseObject(jsonObject.toJSONString(), MiniAppWindowConfig.class));
                    }

                    if (configJsonObject.containsKey("pages")) {
                        JSONObject pages = configJsonObject.getJSONObject("pages");
                        Map<String, MiniAppPageConfig> configMap = new HashMap<>();

                        for (Map.Entry<String, Object> objectEntry : pages.entrySet()) {
                            String pageConfig = objectEntry.getValue().toString();
                            // Each page is parsed twice: the raw object is kept only to test
                            // whether "enablePullDownRefresh" was given, and the bean holds the
                            // typed values.
                            JSONObject pageJsonObject = JSON.parseObject(pageConfig);

                            MiniAppPageConfig pageConfigBean = JSON.parseObject(pageConfig, MiniAppPageConfig.class);
                            if (pageConfigBean == null) {
                                pageConfigBean = new MiniAppPageConfig();
                            }

                            String pagePath = objectEntry.getKey();
                            // Only one leading slash is stripped, so "/pages/home" and
                            // "pages/home" map to the same key "pages/home"; on a duplicate, the
                            // later entry replaces the earlier one.
                            if (pagePath != null && pagePath.startsWith("/")) {
                                pagePath = pagePath.substring(1);
                            }

                            pageConfigBean.setPagePath(pagePath);
                            mergeWindowConfig(config.getWindow(), pageConfigBean, pageJsonObject.containsKey("enablePullDownRefresh"));
                            configMap.put(pagePath, pageConfigBean);
                        }

                        config.setPages(configMap);
                    }

                    if (configJsonObject.containsKey("entryPagePath")) {
                        config.setEntryPagePath(configJsonObject.getString("entryPagePath"));
                    }

                    if (configJsonObject.containsKey("tabBar")) {
                        config.setTabBar(JSON.parseObject(configJsonObject.getJSONObject("tabBar").toJSONString(), MiniAppTabBarConfig.class));
                    }

                    if (configJsonObject.containsKey("networkTimeout")) {
                        config.setNetworkTimeout(JSON.parseObject(configJsonObject.getJSONObject("networkTimeout").toJSONString(), MiniAppNetworkTimeoutConfig.class));
                    }

                    if (configJsonObject.containsKey("dependencies")) {
                        try {
                            JSONObject jsonObject = configJsonObject.getJSONObject("dependencies");
                            config.setDependencies(jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (configJsonObject.containsKey("disableCache")) {
                        config.setDisableCache(configJsonObject.getBoolean("disableCache"));
                    }

                    if (configJsonObject.containsKey("diffViewCacheable")) {
                        config.setDiffViewCacheable(configJsonObject.getBoolean("diffViewCacheable"));
                    }

                    if (configJsonObject.containsKey("cachePageStack")) {
                        config.setCachePageStack(configJsonObject.getBoolean("cachePageStack"));
                    }

                    if (configJsonObject.containsKey("enableRNAPI")) {
                        config.setEnableRNAPI(configJsonObject.getBoolean("enableRNAPI"));
                    }

                    if (configJsonObject.containsKey("enableVerifyStaticResource")) {
                        config.setEnableVerifyStaticResource(configJsonObject.getBoolean("enableVerifyStaticResource"));
                    }

                    if (configJsonObject.containsKey("webviewRoots")) {
                        Object obj = configJsonObject.getJSONArray("webviewRoots");
                        if (null != obj) {
                            List<String> webViewRoots = JSON.parseArray(((JSONArray) obj).toJSONString(), String.class);
                            config.setWebviewRoots(webViewRoots);
                        }
                    }

                    // A boolean true maps to "auto" and false to "light"; a value getBoolean
                    // cannot convert is taken as a string, such as "dark"; if that also fails, or
                    // the key is absent, "auto" is used.
                    if (configJsonObject.containsKey("darkmode")) {
                        try {
                            boolean darkmode = configJsonObject.getBoolean("darkmode");
                            config.setDarkmode(darkmode ? "auto" : "light");
                        } catch (Exception e) {
                            try {
                                String darkmode = configJsonObject.getString("darkmode");
                                config.setDarkmode(darkmode);
                            } catch (Exception exception) {
                                config.setDarkmode("auto");
                            }
                        }
                    } else {
                        config.setDarkmode("auto");
                    }

                    // A value that cannot be read as a boolean is ignored and the config default
                    // is kept.
                    if (configJsonObject.containsKey("useCloudTheme")) {
                        try {
                            boolean useCloudTheme = configJsonObject.getBoolean("useCloudTheme");
                            config.setUseCloudTheme(useCloudTheme);
                        } catch (Exception e) {
                        }
                    }

                    // Routers are read only when debugging is enabled for this program; they are
                    // written into the passed MiniAppInfo, creating an AuthControl if it has none,
                    // so parsing has a side effect outside the returned config.
                    if (GZLDebugUtil.INSTANCE.isDebugEnabled(miniAppInfo.getMiniProgramId())
                            && configJsonObject.containsKey("routers")) {
                        Object obj = configJsonObject.getJSONArray("routers");
                        if (null != obj) {
                            List<String> routers = JSON.parseArray(((JSONArray) obj).toJSONString(), String.class);
                            AuthControl authControlVO = miniAppInfo.getAuthControlVO();
                            if (authControlVO == null) {
                                authControlVO = new AuthControl();
                            }
                            authControlVO.setRouterList(routers);
                            miniAppInfo.setAuthControlVO(authControlVO);
                        }
                    }


                    // Only the key's presence matters; its value is never read.
                    if (configJsonObject.containsKey("__ray_version__")) {
                        config.setMiniAppType("ray");
                    }

                    if (configJsonObject.containsKey("preFetch")) {
                        Map<String, GZLPreFetchBean> map = new HashMap<>();

                        JSONObject jsonObject = configJsonObject.getJSONObject("preFetch");
                        // If the key is present but its object is empty or null, an empty map is
                        // still set, which differs from the key being absent.
                        if (null != jsonObject && !jsonObject.isEmpty()) {
                            Set<String> keys = jsonObject.keySet();
                            for (String key : keys) {
                                map.put(key, jsonObject.getObject(key, GZLPreFetchBean.class));
                            }
                        }

                        config.setPreFetch(map);
                    }

                    // 解析功能页面配置
                    parseFunctionalPages(configJsonObject, config);

                    return config;
                }
            } catch (Exception e) {
                GZLLog.error(LOG_TAG, "parse theme fail " + e.toString());
                return null;
            }
        }
    }

    // 返回值： first表示是否使用深色配置, second表示云端返回的 AppTheme 值
    public static Pair<Boolean, String> resolveDarkMode(String miniAppId, String appAlias, String scene, String path, MiniAppInfo info, GZLMiniAppConfig localConfig) {
        String theme = null;
        // The cloud theme is consulted only when the local file has useCloudTheme set and the
        // platform config service is registered.
        if (localConfig.isUseCloudTheme()) {
            AbsPlatformConfigService service = (AbsPlatformConfigService) MicroServiceManager.b().a(AbsPlatformConfigService.class.getName());
            if (service != null) {
                String cloudConfig = service.getConfigValue(miniAppId, appAlias, scene);
                JSONObject cloudJson = JSON.parseObject(cloudConfig);

                if (cloudJson != null && cloudJson.containsKey("uiContent")) {
                    // 如果配置了AppTheme，则跟随AppTheme; 没有配置AppTheme，则跟随本地设置
                    JSONObject uiContent = cloudJson.getJSONObject("uiContent");
                    if (uiContent.containsKey("theme")) {
                        theme = uiContent.getString("theme");
                    }

                    // A cloud "default" is treated as dark; e.g. uiContent {"theme":"default"}
                    // returns (true, "dark").
                    theme = "default".equals(theme) ? "dark" : theme;
                }

                if (!TextUtils.isEmpty(theme)) {
                    // Only "dark" and "light" end the decision here; any other non-empty theme
                    // falls through to the local setting but is still returned as second.
                    switch (theme) {
                        case "dark":
                            return new Pair<>(true, theme);
                        case "light":
                            return new Pair<>(false, theme);
                    }
                }
            }
        }

        // 都没有配置，则跟随本地设置
        String darkmode = localConfig.getDarkmode();
        // An explicit local "dark" or "light" wins over the system theme; second still carries any
        // unmatched cloud theme.
        switch (darkmode) {
            case "dark":
                return new Pair<>(true, theme);
            case "light":
                return new Pair<>(false, theme);
        }

        // For "auto" or any other value, dark is used only when the system dark theme is on and a
        // dark file exists for the launch path, so dark is never chosen without a file to load.
        return new Pair<>(MiniAppThemeUtil.isDarkThemeEnabled() && hasDarkConfigFile(info, path), theme);
    }

}
