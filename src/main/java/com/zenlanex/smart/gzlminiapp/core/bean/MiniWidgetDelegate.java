/*
 * Carries the state of one mini widget. The mini app id, channel id, group id and page path are
 * fixed at construction. The app info, framework info, log manager, widget id and language data
 * are filled in afterwards through setters. Until then their getters return null, and the
 * pre-download flag returns false, so code that reads them depends on the setting code having run
 * first.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.GZLLogManager;

@Keep
public class MiniWidgetDelegate {
    private MiniAppInfo miniAppInfo;
    private MiniAppFrameworkInfo frameworkInfo;
    private GZLLogManager logManager;
    private String widgetId;
    /**
     * These four are final and fixed by the constructor, so a delegate for a different app,
     * channel, group or page needs a new instance.
     */
    private final String miniAppId;
    private final String channelId;
    private final long groupId;
    private final String pagePath;
    private JSONObject langData;
    private boolean isPreDownload = false;

    /**
     * Stores the arguments without checks; null ids or paths are kept as given.
     */
    public MiniWidgetDelegate(String miniAppId, String channelId, long groupId, String pagePath) {
        this.miniAppId = miniAppId;
        this.groupId = groupId;
        this.pagePath = pagePath;
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public MiniAppFrameworkInfo getFrameworkInfo() {
        return frameworkInfo;
    }

    public long getGroupId() {
        return groupId;
    }

    public JSONObject getLangData() {
        return langData;
    }

    public GZLLogManager getLogManager() {
        return logManager;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public MiniAppInfo getMiniAppInfo() {
        return miniAppInfo;
    }

    public String getPagePath() {
        return pagePath;
    }

    public String getWidgetId() {
        return widgetId;
    }

    public void setFrameworkInfo(MiniAppFrameworkInfo frameworkInfo) {
        this.frameworkInfo = frameworkInfo;
    }

    public void setLangData(JSONObject langData) {
        this.langData = langData;
    }

    public void setLogManager(GZLLogManager logManager) {
        this.logManager = logManager;
    }

    public void setMiniAppInfo(MiniAppInfo miniAppInfo) {
        this.miniAppInfo = miniAppInfo;
    }

    public boolean isPreDownload() {
        return isPreDownload;
    }

    public void setPreDownload(boolean preDownload) {
        isPreDownload = preDownload;
    }

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }

}
