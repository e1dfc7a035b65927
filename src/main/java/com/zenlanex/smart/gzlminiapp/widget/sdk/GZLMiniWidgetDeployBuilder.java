/*
 * Chained setters fill in a deploy's keys, paths, timestamp, version type and style, and each
 * returns the same builder; getters read the values back when the deploy is made. Values with no
 * setter keep their declared defaults. Callers fill the two parameter lists through the lists
 * their getters return.
 */
package com.zenlanex.smart.gzlminiapp.widget.sdk;

import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.annotation.Px;

import java.util.ArrayList;
import java.util.List;

/**
 * What a GodzillaMiniWidgetDeploy is made from: the values its constructors set, with the
 * deploy's own defaults for the rest.
 */
public class GZLMiniWidgetDeployBuilder {
    private String deployKey;
    private String appId;
    /**
     * Never null: it starts empty, and setWidgetPath turns null into empty, so readers need no
     * null check.
     */
    private String widgetPath = "";
    private String extraId;
    @Nullable
    private String sourcePath;
    /**
     * No method here assigns it, so getVersionName returns null.
     */
    private String versionName;
    private long timestamp;
    private boolean pinned;
    /**
     * No method here changes autoLoad true, priority 1 or the zero width and height, so the
     * getters report these values.
     */
    private boolean autoLoad = true;
    private boolean transparent;
    private int priority = 1;
    @Px
    private int widthPx = 0;
    @Px
    private int heightPx = 0;
    /**
     * Defaults to the release version and the middle style; their setters ignore null, so these
     * stay until a non-null value replaces them.
     */
    private GodzillaMiniWidgetVersionType versionType = GodzillaMiniWidgetVersionType.VERSION_RELEASE;
    private GodzillaMiniWidgetStyle defaultStyle = GodzillaMiniWidgetStyle.MIDDLE;
    /**
     * Final and handed out as they are by their getters: callers add query and header pairs to
     * these lists directly, and each builder has its own.
     */
    private final List<Pair<String, String>> queryParams = new ArrayList<>();
    private final List<Pair<String, String>> headerParams = new ArrayList<>();

    /**
     * Same as the constructor; it starts a chain such as create().setAppId(id).setDeployKey(key).
     */
    public static GZLMiniWidgetDeployBuilder create() {
        return new GZLMiniWidgetDeployBuilder();
    }

    public GZLMiniWidgetDeployBuilder setDeployKey(String deployKey) {
        this.deployKey = deployKey;
        return this;
    }

    public GZLMiniWidgetDeployBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public GZLMiniWidgetDeployBuilder setWidgetPath(@Nullable String widgetPath) {
        // For example, setWidgetPath(null) leaves widgetPath as "", not null.
        this.widgetPath = widgetPath == null ? "" : widgetPath;
        return this;
    }

    public GZLMiniWidgetDeployBuilder setExtraId(String extraId) {
        this.extraId = extraId;
        return this;
    }

    public GZLMiniWidgetDeployBuilder setSourcePath(@Nullable String sourcePath) {
        this.sourcePath = sourcePath;
        return this;
    }

    public GZLMiniWidgetDeployBuilder setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public GZLMiniWidgetDeployBuilder setVersionType(GodzillaMiniWidgetVersionType versionType) {
        // A null argument keeps the earlier value, whether that is the default or one set before.
        if (versionType != null)
            this.versionType = versionType;
        return this;
    }

    public GZLMiniWidgetDeployBuilder setDefaultStyle(GodzillaMiniWidgetStyle defaultStyle) {
        if (defaultStyle != null)
            this.defaultStyle = defaultStyle;
        return this;
    }

    public String getDeployKey() {
        return deployKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getWidgetPath() {
        return widgetPath;
    }

    public String getExtraId() {
        return extraId;
    }

    @Nullable
    public String getSourcePath() {
        return sourcePath;
    }

    public String getVersionName() {
        return versionName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    public boolean isTransparent() {
        return transparent;
    }

    public int getPriority() {
        return priority;
    }

    @Px
    public int getWidthPx() {
        return widthPx;
    }

    @Px
    public int getHeightPx() {
        return heightPx;
    }

    public GodzillaMiniWidgetVersionType getVersionType() {
        return versionType;
    }

    public GodzillaMiniWidgetStyle getDefaultStyle() {
        return defaultStyle;
    }

    public List<Pair<String, String>> getQueryParams() {
        return queryParams;
    }

    public List<Pair<String, String>> getHeaderParams() {
        return headerParams;
    }
}
