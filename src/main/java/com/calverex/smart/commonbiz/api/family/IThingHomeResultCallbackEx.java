/*
 * Adapter over IThingHomeResultCallback: onHomeDetailSuccess calls the abstract onHomeLoaded
 * first, then the deprecated onSuccess, which is empty unless overridden.
 */
package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

public abstract class IThingHomeResultCallbackEx implements IThingHomeResultCallback {

    @Deprecated
    @Override
    public void onSuccess(HomeBean bean) {

    }


    public void onHomeDetailSuccess(HomeBean bean, boolean isSync) {
        onHomeLoaded(bean, isSync);
        onSuccess(bean);
    }

    public abstract void onHomeLoaded(HomeBean bean, boolean isSync);
}
