/*
 * Declares the page navigation entry points of ITYUniNavigatorManagerSpec as a uni module bound to
 * a UniContext; as written, none of its methods navigates or calls back.
 */
package com.tuya.smart.plugin.tyuninavigatormanager;

import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.tuya.smart.plugin.tyuninavigatormanager.bean.SinglePageParams;
import com.tuya.smart.plugin.tyuninavigatormanager.bean.TabPageParams;

import unnamed.UniContext;
import unnamed.UniModule;

public class TYUniNavigatorManager extends UniModule implements ITYUniNavigatorManagerSpec {

    public TYUniNavigatorManager(UniContext uniContext) {
        super(uniContext);
    }

    /**
     * tabBarTo takes TabPageParams, while every other navigation method here takes
     * SinglePageParams, including switchTab.
     */
    @Override
    public void tabBarTo(TabPageParams singlePageParams, ITYUniChannelCallback<ThingPluginResult> callback, ITYUniChannelCallback<ThingPluginResult> onError) {
    }

    @Override
    public void navigateBack(SinglePageParams singlePageParams, ITYUniChannelCallback<ThingPluginResult> callback, ITYUniChannelCallback<ThingPluginResult> onError) {

    }

    @Override
    public void navigateTo(SinglePageParams singlePageParams, ITYUniChannelCallback<ThingPluginResult> callback, ITYUniChannelCallback<ThingPluginResult> onError) {

    }

    @Override
    public void reLaunch(SinglePageParams singlePageParams, ITYUniChannelCallback<ThingPluginResult> callback, ITYUniChannelCallback<ThingPluginResult> onError) {

    }

    @Override
    public void redirectTo(SinglePageParams singlePageParams, ITYUniChannelCallback<ThingPluginResult> callback, ITYUniChannelCallback<ThingPluginResult> onError) {

    }

    @Override
    public void switchTab(SinglePageParams singlePageParams, ITYUniChannelCallback<ThingPluginResult> callback, ITYUniChannelCallback<ThingPluginResult> onError) {

    }
}
