/*
 * Handles the home-list result of a current-home refresh: an error goes to the error callback as
 * an internal plugin error, a non-empty list triggers the detail refresh at once, and an empty
 * list defers it by registering a FamilyChangeRefreshObserver that refreshes after the next family
 * change.
 */
package com.calverex.smart.plugin.tunihomedatamanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.List;

class RefreshCurrentHomeCallback implements IThingGetHomeListCallback {

    /**
     * Shared with FamilyChangeRefreshObserver, which reads these three fields to run the deferred
     * refresh.
     */
    final TUNIHomeDataManager manager;
    final ITUNIChannelCallback successCallback;
    final ITUNIChannelCallback errorCallback;

    RefreshCurrentHomeCallback(
            TUNIHomeDataManager manager,
            ITUNIChannelCallback successCallback,
            ITUNIChannelCallback errorCallback
    ) {
        this.manager = manager;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void onError(String s, String s1) {
        // Both SDK strings pass through unchanged beside the INTERNAL_ERROR code.
        TUNIResultUtil.sendPluginErrorExt(
                errorCallback,
                TUNIPluginError.INTERNAL_ERROR,
                s,
                s1
        );
    }

    @Override
    public void onSuccess(List<HomeBean> list) {
        new StringBuilder().append("refreshCurrentHome onSuccess size=").append(list.size());

        if(list.isEmpty()) {
            // No home yet: wait for a family change before refreshing
            FamilyChangeRefreshObserver o = new FamilyChangeRefreshObserver(this);
            manager.mAbsFamilyService.registerFamilyChangeObserver(o);
        } else {
            manager.refreshHomeDetail(successCallback, errorCallback);
        }
    }
}
