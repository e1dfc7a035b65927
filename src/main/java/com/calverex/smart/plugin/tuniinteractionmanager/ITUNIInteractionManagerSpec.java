/*
 * Declares the interaction calls that a mini app makes. Each call reports through its own success
 * callback and a separate error callback.
 */
package com.calverex.smart.plugin.tuniinteractionmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.ActionSheet;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.ActionSheetCallback;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.LoadingBean;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.ModalBean;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.ModalCallback;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.ToastBean;

/**
 * The interaction plug-in's calls: a toast, a loading mask, an action sheet and a modal dialog
 * over the mini app's page.
 */
public interface ITUNIInteractionManagerSpec {

    /**
     * Takes no parameters and removes the mask that showLoading put up.
     */
    void hideLoading(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Takes no parameters and removes the toast currently shown.
     */
    void hideToast(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * On success it answers with ActionSheetCallback, whose tapIndex gives the row the user
     * tapped.
     */
    void showActionSheet(ActionSheet sheet, ITUNIChannelCallback<ThingPluginResult<ActionSheetCallback>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * LoadingBean gives the mask's text and whether the page behind it is dimmed.
     */
    void showLoading(LoadingBean bean, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * On success it answers with a ModalCallback that describes how the dialog was closed.
     */
    void showModal(ModalBean bean, ITUNIChannelCallback<ThingPluginResult<ModalCallback>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * ToastBean defaults to the "success" icon and a duration of 1500 ms when those fields are
     * left unset.
     */
    void showToast(ToastBean bean, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
