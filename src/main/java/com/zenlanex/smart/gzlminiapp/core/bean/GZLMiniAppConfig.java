/*
 * Holds the configuration of one mini app: its pages, window and tab bar settings, network
 * timeouts, prefetch entries, dependencies, theme mode, entry page and several feature flags. Five
 * getters (dependencies, network timeout, pages, tab bar and window) create and store an empty
 * default the first time they find null. Callers therefore always get an object from them, and
 * changes made through that object stay in this config. The other reference getters return
 * whatever was set, which may be null. Two derived checks read the string fields: isCustomTheme
 * looks at darkmode, and isMiniAppRayType looks at miniAppType.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class GZLMiniAppConfig {
    private boolean diffViewCacheable;
    private boolean useCloudTheme;
    private Map<String, FunctionalPageConfigBean> functionalPages;
    private Map<String, GZLPreFetchBean> preFetch;
    private MiniAppTabBarConfig tabBar;
    private MiniAppWindowConfig window;
    private Map<String, MiniAppPageConfig> pages;
    private Map<String, Object> dependencies;
    /**
     * Only the exact, case-sensitive values "dark" and "light" count as a custom theme; null or
     * any other value, such as "Dark", does not.
     */
    private String darkmode;
    private String entryPagePath;
    private MiniAppNetworkTimeoutConfig networkTimeout;
    private boolean disableCache;
    private boolean cachePageStack = false;
    private List<String> webviewRoots;
    /**
     * Starts true, so isEnableVerifyStaticResource reports true unless
     * setEnableVerifyStaticResource(false) is called.
     */
    private boolean enableVerifyStaticResource = true;
    private boolean enableRNAPI;
    /**
     * Starts as "default"; isMiniAppRayType becomes true only after this is set to exactly "ray".
     */
    private String miniAppType = "default";

    @SuppressWarnings("all")
    public String getDarkmode() {
        return darkmode;
    }

    public Map<String, Object> getDependencies() {
        // The new empty map is stored, so entries a caller puts into the returned map are kept;
        // after setDependencies(null) the next call creates a fresh empty map.
        if (dependencies == null) {
            dependencies = new HashMap<>();
        }
        return dependencies;
    }

    public String getEntryPagePath() {
        return entryPagePath;
    }

    @SuppressWarnings("all")
    public Map<String, FunctionalPageConfigBean> getFunctionalPages() {
        // No default is created here, unlike pages or window, so this returns null when nothing
        // was set.
        return functionalPages;
    }

    @SuppressWarnings("all")
    @Nullable
    public String getMiniAppType() {
        // Marked nullable because setMiniAppType accepts null and the value is returned unchanged.
        return miniAppType;
    }

    @SuppressWarnings("all")
    public MiniAppNetworkTimeoutConfig getNetworkTimeout() {
        // Lazily creates a timeout config with its built-in defaults and keeps it, so later reads
        // return the same instance.
        if (networkTimeout == null) {
            networkTimeout = new MiniAppNetworkTimeoutConfig();
        }
        return networkTimeout;
    }

    public Map<String, MiniAppPageConfig> getPages() {
        if (pages == null) {
            pages = new HashMap<>();
        }
        return pages;
    }

    public Map<String, GZLPreFetchBean> getPreFetch() {
        return preFetch;
    }

    @SuppressWarnings("all")
    public MiniAppTabBarConfig getTabBar() {
        if (tabBar == null) {
            tabBar = new MiniAppTabBarConfig();
        }
        return tabBar;
    }

    @SuppressWarnings("all")
    public List<String> getWebviewRoots() {
        return webviewRoots;
    }

    public MiniAppWindowConfig getWindow() {
        if (window == null) {
            window = new MiniAppWindowConfig();
        }
        return window;
    }

    @SuppressWarnings("all")
    public boolean isCachePageStack() {
        return cachePageStack;
    }

    @SuppressWarnings("all")
    public boolean isCustomTheme() {
        // TextUtils.equals treats a null against a non-null string as unequal, so a null darkmode
        // simply yields false. For example, "light" returns true and "auto" returns false.
        return TextUtils.equals(darkmode, "dark") || TextUtils.equals(darkmode, "light");
    }

    public boolean isDiffViewCacheable() {
        return diffViewCacheable;
    }

    @SuppressWarnings("all")
    public boolean isDisableCache() {
        return disableCache;
    }

    @SuppressWarnings("all")
    public boolean isEnableRNAPI() {
        return enableRNAPI;
    }

    public boolean isEnableVerifyStaticResource() {
        return enableVerifyStaticResource;
    }

    public boolean isMiniAppRayType() {
        // Calling equals on the literal means a null miniAppType gives false instead of throwing.
        return "ray".equals(miniAppType);
    }

    public boolean isUseCloudTheme() {
        return useCloudTheme;
    }

    public void setCachePageStack(boolean cachePageStack) {
        this.cachePageStack = cachePageStack;
    }

    public void setDarkmode(String mode) {
        this.darkmode = mode;
    }

    public void setDependencies(Map<String, Object> mDependencies) {
        this.dependencies = mDependencies;
    }

    public void setDiffViewCacheable(boolean diffViewCacheable) {
        this.diffViewCacheable = diffViewCacheable;
    }

    public void setDisableCache(boolean disableCache) {
        this.disableCache = disableCache;
    }

    public void setEnableRNAPI(boolean enableRNAPI) {
        this.enableRNAPI = enableRNAPI;
    }

    public void setEnableVerifyStaticResource(boolean enableVerifyStaticResource) {
        this.enableVerifyStaticResource = enableVerifyStaticResource;
    }

    public void setEntryPagePath(String entryPagePath) {
        this.entryPagePath = entryPagePath;
    }

    public void setFunctionalPages(Map<String, FunctionalPageConfigBean> functionalPages) {
        this.functionalPages = functionalPages;
    }

    public void setMiniAppType(String miniAppType) {
        this.miniAppType = miniAppType;
    }

    public void setNetworkTimeout(MiniAppNetworkTimeoutConfig networkTimeout) {
        this.networkTimeout = networkTimeout;
    }

    public void setPages(Map<String, MiniAppPageConfig> pages) {
        this.pages = pages;
    }

    public void setPreFetch(Map<String, GZLPreFetchBean> preFetch) {
        this.preFetch = preFetch;
    }

    public void setTabBar(MiniAppTabBarConfig tabBar) {
        this.tabBar = tabBar;
    }

    public void setUseCloudTheme(boolean useCloudTheme) {
        this.useCloudTheme = useCloudTheme;
    }

    public void setWebviewRoots(List<String> webviewRoots) {
        this.webviewRoots = webviewRoots;
    }

    public void setWindow(MiniAppWindowConfig window) {
        this.window = window;
    }
}
