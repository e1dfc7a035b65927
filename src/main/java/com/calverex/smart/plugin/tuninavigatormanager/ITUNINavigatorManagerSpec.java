/*
 * Declares the navigator plug-in's page moves. Every call takes its own route bean and a success
 * and an error callback, both untyped, so none of them declares an answer bean.
 */
package com.calverex.smart.plugin.tuninavigatormanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuninavigatormanager.bean.BackRouteBean;
import com.calverex.smart.plugin.tuninavigatormanager.bean.ReLaunchBean;
import com.calverex.smart.plugin.tuninavigatormanager.bean.RedirectBean;
import com.calverex.smart.plugin.tuninavigatormanager.bean.RouteBean;
import com.calverex.smart.plugin.tuninavigatormanager.bean.SwitchTabBean;

/**
 * The navigator plug-in's calls, each handed to the container that shows the mini app's page.
 */
public interface ITUNINavigatorManagerSpec {

    /**
     * BackRouteBean.delta is a boxed Integer giving the number of pages to go back, so it can
     * arrive as null.
     */
    void navigateBack(BackRouteBean bean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void navigateTo(RouteBean bean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Like redirectTo and switchTab, this call takes its own bean type rather than the RouteBean
     * of navigateTo.
     */
    void reLaunch(ReLaunchBean bean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void redirectTo(RedirectBean bean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void switchTab(SwitchTabBean bean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
