/*
 * Describes one card deployment of a widget: its identity (deploy key, app id, widget path), load
 * flags, size, request parameters and host callbacks. Every public constructor funnels into the
 * package constructor that copies from a GZLMiniWidgetDeployBuilder, which leaves the remaining
 * flags and the callbacks at their defaults until their setters run. Once the app's config is
 * known, bindConfig fills in the widget path and records any size the config declares in
 * GZLMiniWidgetSizeCacheUtils, where getResolvedStyle later looks it up. remove passes an error
 * code to the inner callback installed by GodzillaMiniWidget.Builder, which turns it into a state
 * change on the widget callback.
 */
package com.zenlanex.smart.gzlminiapp.widget.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.api.widget.IWidgetDeployAblitity;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.widget.api.IGZLInnerWidgetCallback;
import com.zenlanex.smart.gzlminiapp.widget.bean.MiniWidgetConfig;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetErrorCallback;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetEventCallback;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetLifecycleCallback;
import com.zenlanex.smart.gzlminiapp.widget.channel.WidgetApiChannel;
import com.zenlanex.smart.gzlminiapp.widget.util.GZLMiniWidgetSizeCacheUtils;

import java.util.ArrayList;
import java.util.List;

public class GodzillaMiniWidgetDeploy implements IWidgetDeployAblitity {
    private String deployKey;
    private String appId;
    private String versionName;
    private String extraId;
    /**
     * Empty by default, so bindConfig can replace it with the config's entry path.
     */
    private String widgetPath = "";
    private long timestamp;
    @Nullable
    private String sourcePath;
    private JSONObject extraJson;
    private GodzillaMiniWidgetVersionType versionType = GodzillaMiniWidgetVersionType.VERSION_RELEASE; //应用类型
    private GodzillaMiniWidgetStyle defaultStyle = GodzillaMiniWidgetStyle.MIDDLE;
    /**
     * Memo for getResolvedStyle; stays null until a value comes from the size cache or from
     * defaultStyle.
     */
    private GodzillaMiniWidgetStyle resolvedStyle = null;
    private IGZLInnerWidgetCallback innerCallback; // 嵌入式 API的回调
    private int priority = 1;
    private boolean autoLoad = true; // 是否自动加载
    @Px
    private int widthPx = 0;
    @Px
    private int heightPx = 0;
    private boolean offlineMode = false; // 是否离线加载
    private boolean useCachedSize = false;
    private boolean keepAlive = false;
    private boolean pinned;
    private boolean transparent;
    private List<Pair<String, String>> queryParams = new ArrayList<>();
    private List<Pair<String, String>> headerParams = new ArrayList<>();
    @Nullable
    private IGodzillaMiniWidgetEventCallback eventCallback;
    @Nullable
    private IGodzillaMiniWidgetLifecycleCallback lifecycleCallback;
    @Nullable
    private IGodzillaMiniWidgetErrorCallback errorCallback;
    private Context context;
    private WidgetApiChannel apiChannel;
    private MiniAppInfo appInfo;
    private MiniWidgetConfig widgetConfig;
    /**
     * Null until getBundle creates it; getApiChannel captures whatever value it holds at that
     * moment.
     */
    private Bundle bundle = null;

    public boolean isAutoLoad() {
        return autoLoad;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setErrorCallback(@Nullable IGodzillaMiniWidgetErrorCallback callback) {
        this.errorCallback = callback;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    /*package-private*/ void setInnerCallback(IGZLInnerWidgetCallback callback) {
        // Set by GodzillaMiniWidget.Builder when the deploy is added; remove forwards its codes
        // here.
        this.innerCallback = callback;
    }

    public void setExtraJson(JSONObject json) {
        this.extraJson = json;
    }

    public void setLifecycleCallback(@Nullable IGodzillaMiniWidgetLifecycleCallback callback) {
        this.lifecycleCallback = callback;
    }

    /**
     * With a null config only the two fields are stored. Otherwise an empty widgetPath becomes the
     * config's entry path, so a path given at construction takes precedence.
     */
    public void bindConfig(MiniAppInfo info, MiniWidgetConfig config) {
        appInfo = info;
        widgetConfig = config;
        // 获取小组件路径
        if (widgetConfig != null){
            if (TextUtils.isEmpty(widgetPath))
                widgetPath = widgetConfig.getEntryWidgetPath(); //默认加载入口小卡片

            // A size name the config declares for the path is cached under deploy key, path and
            // default style name, the same three values getResolvedStyle uses to read it back.
            String widgetSizeName = widgetConfig == null ? null : widgetConfig.getWidgetSize(widgetPath);
            if (!TextUtils.isEmpty(widgetSizeName)) {
                if (GodzillaMiniWidgetStyle.parse(widgetSizeName) != null) {
                    GZLLog.info("GodzillaMiniWidgetDeploy", " updateWidgetSizeName: " + widgetSizeName);
                    GZLMiniWidgetSizeCacheUtils.INSTANCE.saveWidgetSizeStyleName(getDeployKey(), getWidgetPath(),
                            getDefaultStyle().getStyleName(),
                            widgetSizeName
                    );
                }
            }
        }
    }

    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }

    public void setUseCachedSize(boolean useCachedSize) {
        this.useCachedSize = useCachedSize;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Creates the channel once with the current bundle; getBundle must come first if the channel
     * should get a bundle, because otherwise null is passed.
     */
    public WidgetApiChannel getApiChannel() {
        if (apiChannel == null)
            apiChannel = new WidgetApiChannel(this, bundle);
        return apiChannel;
    }

    public String getAppId() {
        return appId;
    }

    @Px
    public int getHeightPx() {
        return heightPx;
    }

    @Px
    public int getWidthPx() {
        return widthPx;
    }

    public Context getContext() {
        return context;
    }

    public String getVersionName() {
        return versionName;
    }

    @Nullable
    public IGodzillaMiniWidgetErrorCallback getErrorCallback() {
        return errorCallback;
    }

    @Nullable
    public IGodzillaMiniWidgetEventCallback getEventCallback() {
        return eventCallback;
    }

    public String getExtraId() {
        return extraId;
    }

    /**
     * Lazily creates an empty Bundle, so the result is non-null.
     */
    public Bundle getBundle() {
        if (bundle == null)
            bundle = new Bundle();
        return bundle;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    @Nullable
    public IGodzillaMiniWidgetLifecycleCallback getLifecycleCallback() {
        return lifecycleCallback;
    }

    public String getDeployKey() {
        return deployKey;
    }

    public MiniAppInfo getAppInfo() {
        return appInfo;
    }

    @Nullable
    public String getSourcePath() {
        return sourcePath;
    }

    public MiniWidgetConfig getWidgetConfig() {
        return widgetConfig;
    }

    public List<Pair<String, String>> getQueryParams() {
        return queryParams;
    }

    @Override
    public void remove(int error) {
        // Only forwards the code to the inner callback's onProgress when one is set; nothing is
        // removed from any collection here.
        if (innerCallback != null)
            innerCallback.onProgress(error);
    }

    public String getWidgetPath() {
        return widgetPath;
    }

    /**
     * Resolves in this order: the config's size when useCachedSize is set, then the memo, then the
     * size cache, then defaultStyle. The config result is parsed on every call and never memoized,
     * while the last two store the memo, so later cache changes are not seen. E.g. with
     * useCachedSize off, no memo and a cached "tiny_0.75", later calls return that same tiny style
     * with scale 0.75 directly.
     */
    public GodzillaMiniWidgetStyle getResolvedStyle() {
        // 优先使用其它流程获取
        if (useCachedSize) {
            String sizeName = widgetConfig == null ? null : widgetConfig.getWidgetSize(widgetPath);
            // A null size name falls through to the later steps, but an empty one is passed to
            // parse and yields a custom style with scale 0.
            if (sizeName != null)
                return GodzillaMiniWidgetStyle.parse(sizeName);
        }
        // 其次使用当前流程获取
        if (resolvedStyle != null) {
            GZLLog.info("GodzillaMiniWidgetDeploy", " use firstWidgetStyle: " + resolvedStyle.getStyleName());
            return resolvedStyle;
        }
        String styleName = GZLMiniWidgetSizeCacheUtils.INSTANCE.getWidgetSizeStyleName(getDeployKey(), getWidgetPath(),
                getDefaultStyle().getStyleName());
        GZLLog.info("GodzillaMiniWidgetDeploy", " cacheSizeStyleName: " + styleName);
        // 最后使用默认值
        if (TextUtils.isEmpty(styleName))
            return resolvedStyle = defaultStyle;

        return resolvedStyle = GodzillaMiniWidgetStyle.parse(styleName);
    }

    public GodzillaMiniWidgetVersionType getVersionType() {
        return versionType;
    }

    public GodzillaMiniWidgetStyle getDefaultStyle() {
        return defaultStyle;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isTransparent() {
        return transparent;
    }

    public boolean isUseCachedSize() {
        return useCachedSize;
    }

    /**
     * Leaves sourcePath null, and through the next constructor the widget path is empty and the
     * timestamp 0.
     */
    public GodzillaMiniWidgetDeploy(@NonNull String deployKey, @Nullable String appId, @Nullable String extraId,
                                    GodzillaMiniWidgetVersionType versionType, GodzillaMiniWidgetStyle defaultStyle) {
        this(deployKey, appId, extraId, null, versionType, defaultStyle);
    }

    public GodzillaMiniWidgetDeploy(@NonNull String deployKey, @Nullable String appId, @Nullable String extraId,
                                    @Nullable String sourcePath, GodzillaMiniWidgetVersionType versionType,
                                    GodzillaMiniWidgetStyle defaultStyle) {
        // The empty widgetPath lets bindConfig fill in the config's entry path.
        this(deployKey, appId, "", extraId, sourcePath, 0L, versionType, defaultStyle);
    }

    /**
     * 创建部署对象。
     *
     * @param deployKey    用于标记Deploy对象
     * @param appId        小程序miniAppId
     * @param widgetPath   小卡片小程序path
     * @param extraId      自定义附加信息
     * @param sourcePath   可选参数，URL path
     * @param timestamp    可选参数
     * @param versionType  版本类型
     * @param defaultStyle 初始的Style
     */
    public GodzillaMiniWidgetDeploy(@NonNull String deployKey, @NonNull String appId, @Nullable String widgetPath,
                                    @Nullable String extraId, @Nullable String sourcePath, long timestamp,
                                    GodzillaMiniWidgetVersionType versionType, GodzillaMiniWidgetStyle defaultStyle) {
        // Every public constructor ends here, so all field copying goes through the builder
        // constructor below.
        this(GZLMiniWidgetDeployBuilder.create()
                .setDeployKey(deployKey)
                .setAppId(appId)
                .setWidgetPath(widgetPath)
                .setExtraId(extraId)
                .setSourcePath(sourcePath)
                .setTimestamp(timestamp)
                .setVersionType(versionType)
                .setDefaultStyle(defaultStyle)
        );
    }

    /**
     * Copies only these builder values; offlineMode, useCachedSize, keepAlive, extraJson and the
     * three callbacks keep their field defaults, and queryParams and headerParams replace the
     * initial empty lists with the builder's.
     */
    GodzillaMiniWidgetDeploy(GZLMiniWidgetDeployBuilder builder) {
        this.deployKey = builder.getDeployKey();
        this.appId = builder.getAppId();
        this.widgetPath = builder.getWidgetPath();
        this.queryParams = builder.getQueryParams();
        this.headerParams = builder.getHeaderParams();
        this.versionName = builder.getVersionName();
        this.timestamp = builder.getTimestamp();
        this.pinned = builder.isPinned();
        this.versionType = builder.getVersionType();
        this.defaultStyle = builder.getDefaultStyle();
        this.sourcePath = builder.getSourcePath();
        this.extraId = builder.getExtraId();
        this.autoLoad = builder.isAutoLoad();
        this.priority = builder.getPriority();
        this.widthPx = builder.getWidthPx();
        this.heightPx = builder.getHeightPx();
        this.transparent = builder.isTransparent();
    }
}
