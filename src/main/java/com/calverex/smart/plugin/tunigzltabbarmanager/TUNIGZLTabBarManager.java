/*
 * Forwards a mini app's tab bar calls to the hosting activity, which draws the tab bar through the
 * ITabSpec interface. Every public operation first checks that the activity implements ITabSpec.
 * If it does not, the failure callback gets the MINIAPP_HAVE_NO_TAB_CONFIG code and message and
 * nothing else runs. Otherwise the parameters go straight to a host method and the success
 * callback is answered at once, without any result from the host being checked.
 */
package com.calverex.smart.plugin.tunigzltabbarmanager;

import com.zenlanex.smart.gzlminiapp.core.api.tabbar.ITabSpec;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunigzltabbarmanager.bean.OperateTabBarParams;
import com.calverex.smart.plugin.tunigzltabbarmanager.bean.TabBarBadgeParams;
import com.calverex.smart.plugin.tunigzltabbarmanager.bean.TabBarIndexBean;
import com.calverex.smart.plugin.tunigzltabbarmanager.bean.TabBarItemParams;
import com.calverex.smart.plugin.tunigzltabbarmanager.bean.TabBarStyleParams;

public class TUNIGZLTabBarManager extends ThingBaseUniPlugin implements ITUNIGZLTabBarManagerSpec {

    public TUNIGZLTabBarManager(TUNIContext uniContext) {
        super(uniContext);
    }

    /**
     * Every operation uses this same error, since the only failure detected here is a host without
     * a tab bar; it is sent through sendResult with an explicit code and message.
     */
    private void fail(ITUNIChannelCallback<ThingPluginResult> callback) {
        TUNIPluginError miniappHaveNoTabConfig = TUNIPluginError.MINIAPP_HAVE_NO_TAB_CONFIG;
        TUNIResultUtil.sendResult(callback, miniappHaveNoTabConfig.getCode(), miniappHaveNoTabConfig.getMsg());
    }

    private void success(ITUNIChannelCallback<ThingPluginResult> callback) {
        TUNIResultUtil.sendSuccess(callback);
    }

    /**
     * The cast is unchecked, so callers must pass the isNotITabSpec check first; otherwise a host
     * activity of another type throws ClassCastException.
     */
    ITabSpec getTabBar() {
        return (ITabSpec)getUniContext().getActivity();
    }

    /**
     * 隐藏 tabBar
     */
    @Override
    public void hideTabBar(OperateTabBarParams operateTabBarParams, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback) {
        // The guard runs first so that getTabBar never casts an activity that is not an ITabSpec.
        if (isNotITabSpec()) {
            fail(failureCallback);
            return;
        }
        getTabBar().showTabBar(operateTabBarParams.animation);
        success(successCallback);
    }

    /**
     * 隐藏 tabBar 某一项的右上角的红点
     */
    @Override
    public void hideTabBarRedDot(TabBarIndexBean tabBarIndexBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback) {
        if (isNotITabSpec()) {
            fail(failureCallback);
            return;
        }
        // The index is forwarded without a range check, so an out-of-range value is left to the
        // host.
        getTabBar().hideTabBarRedDot(tabBarIndexBean.index);
        success(successCallback);
    }

    /**
     * This is also true when getActivity returns null, because instanceof is false for null, so a
     * plug-in with no activity fails through fail.
     */
    boolean isNotITabSpec() {
        return !(getUniContext().getActivity() instanceof ITabSpec);
    }

    /**
     * 移除 tabBar 某一项右上角的文本
     */
    @Override
    public void removeTabBarBadge(TabBarIndexBean tabBarIndexBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback) {
        if (isNotITabSpec()) {
            fail(failureCallback);
            return;
        }

        // The badge is cleared by setting it to the empty string through the host's badge setter.
        getTabBar().setTabBarBadge(tabBarIndexBean.index, "");
        success(successCallback);
    }

    /**
     * 设置 tabBarItem 上面的文字
     */
    @Override
    public void setTabBarBadge(TabBarBadgeParams tabBarBadgeParams, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback) {
        if (isNotITabSpec()) {
            fail(failureCallback);
            return;
        }
        // The badge text is forwarded through the host's setTabBarItemText, together with the
        // given index.
        getTabBar().setTabBarItemText(tabBarBadgeParams.index, tabBarBadgeParams.text);
        success(successCallback);
    }

    /**
     * 动态设置底部导航栏
     */
    @Override
    public void setTabBarItem(TabBarItemParams tabBarItemParams, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback) {
        if (isNotITabSpec()) {
            fail(failureCallback);
            return;
        }
        // Index, text, icon path and selected icon path are passed in that order, and none of them
        // is checked for null here.
        getTabBar().setTabBarItem(
                tabBarItemParams.index,
                tabBarItemParams.text,
                tabBarItemParams.iconPath,
                tabBarItemParams.selectedIconPath
        );
        success(successCallback);
    }

    /**
     * 动态设置底部导航栏样式
     */
    @Override
    public void setTabBarStyle(TabBarStyleParams tabBarStyleParams, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback) {
        if (isNotITabSpec()) {
            fail(failureCallback);
            return;
        }
        // The four style strings are forwarded to the host without validation here.
        getTabBar().setTabBarStyle(tabBarStyleParams.color,tabBarStyleParams.selectedColor,tabBarStyleParams.backgroundColor,tabBarStyleParams.borderStyle);
        success(successCallback);
    }

    /**
     * 显示 tabBar
     */
    @Override
    public void showTabBar(OperateTabBarParams operateTabBarParams, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback) {
        if (isNotITabSpec()) {
            fail(failureCallback);
            return;
        }
        getTabBar().hideTabBar(operateTabBarParams.animation);
        success(successCallback);
    }

    /**
     * 显示 tabBar 某一项的右上角的红点
     */
    @Override
    public void showTabBarRedDot(TabBarIndexBean tabBarIndexBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback) {
        if (isNotITabSpec()) {
            fail(failureCallback);
            return;
        }
        // As in hideTabBarRedDot, only the index is passed, and success is reported as soon as the
        // host call returns.
        getTabBar().showTabBarRedDot(tabBarIndexBean.index);
        success(successCallback);
    }
}
