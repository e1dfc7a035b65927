package com.calverex.smart.commonbiz.family;

import com.calverex.smart.commonbiz.api.family.GetHomeDetailFirstResultObserver;
import com.calverex.smart.commonbiz.api.family.IThingHomeResultCallbackEx;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

import java.util.List;

/**
 * Wraps the callback of one home detail load, which may answer twice (the held detail, then the
 * cloud's): the first-result observers hear of whichever answer comes first, once; the callback
 * hears of each.
 */
class GetHomeDetailCallbackWrapper extends IThingHomeResultCallbackEx {

    private final IThingHomeResultCallback callback;
    private List<GetHomeDetailFirstResultObserver> firstObservers;

    GetHomeDetailCallbackWrapper(IThingHomeResultCallback callback, List<GetHomeDetailFirstResultObserver> firstObservers) {
        this.callback = callback;
        this.firstObservers = firstObservers;
    }

    @Override
    public void onHomeLoaded(HomeBean bean, boolean isSync) {
        List<GetHomeDetailFirstResultObserver> observers;
        synchronized (this) {
            observers = firstObservers;
            firstObservers = null;
        }
        if (observers != null) {
            for (GetHomeDetailFirstResultObserver observer : observers) {
                observer.onHomeDetailResult(bean, isSync);
            }
        }
        if (callback instanceof IThingHomeResultCallbackEx) {
            ((IThingHomeResultCallbackEx) callback).onHomeDetailSuccess(bean, isSync);
        } else if (callback != null) {
            callback.onSuccess(bean);
        }
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        if (callback != null) {
            callback.onError(errorCode, errorMsg);
        }
    }
}
