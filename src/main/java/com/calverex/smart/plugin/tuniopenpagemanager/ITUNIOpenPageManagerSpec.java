/*
 * Declares the open-page plug-in's calls: opening panels, web pages, third-party apps and settings
 * pages, setting an activity result, and event channels between mini apps. Most calls take a
 * params bean and untyped success and error callbacks. openThirdApp answers with a
 * CanOpenThirdAppBean, openThirdAppSync returns its result directly, and onReceiveMessage takes
 * only a message bean. Channels are handled by registerChannel, emitChannel and unRegisterChannel,
 * each with its own params bean.
 */
package com.calverex.smart.plugin.tuniopenpagemanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.ActivityResultBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.BackToPanelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.CanOpenThirdAppBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventChannelMessageParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventChannelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventEmitChannelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventOffChannelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.OpenDefaultBrowserUrlBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.PanelBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.PanelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.PreloadPanelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.SettingPageBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.ThirdAppBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.WebViewBean;

/**
 * The API that the mini-app container calls on TUNIOpenPageManager: the pages it opens, the event
 * channels between mini apps, and the event it sends.
 */
public interface ITUNIOpenPageManagerSpec {
    /**
     * Takes BackToPanelParams, not the PanelParams that openPanel takes.
     */
    void backToHomeAndOpenPanel(BackToPanelParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void emitChannel(EventEmitChannelParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Takes no callbacks; it only passes an EventChannelMessageParams on.
     */
    void onReceiveMessage(EventChannelMessageParams params);

    /**
     * openAppSystemSettingPage and openSystemSettingPage share SettingPageBean, so only the method
     * name tells them apart here.
     */
    void openAppSystemSettingPage(SettingPageBean params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void openInnerH5(WebViewBean webViewBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void openPanel(PanelParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Deprecated; it takes a PanelBean where openPanel takes PanelParams.
     */
    @Deprecated
    void openRNPanel(PanelBean panelBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void openSystemSettingPage(SettingPageBean params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * The success result carries a CanOpenThirdAppBean; openThirdAppSync takes the same
     * ThirdAppBean and returns an untyped result instead.
     */
    void openThirdApp(ThirdAppBean bean, ITUNIChannelCallback<ThingPluginResult<CanOpenThirdAppBean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    ThingPluginResult openThirdAppSync(ThirdAppBean bean);

    /**
     * Takes its own url bean, unlike the WebViewBean of openInnerH5.
     */
    void openUrlForceDefaultBrowser(OpenDefaultBrowserUrlBean bean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void preloadPanel(PreloadPanelParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void registerChannel(EventChannelParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void setActivityResult(ActivityResultBean params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Takes EventOffChannelParams, a bean separate from the EventChannelParams of registerChannel.
     */
    void unRegisterChannel(EventOffChannelParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
