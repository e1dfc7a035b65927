package com.calverex.smart.commonbiz.family.request;

import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks the current home for its detail, from the cloud or from what the home SDK holds. A request
 * made before cancel() gives no answer: the family service cancels on logout and when it is
 * destroyed, so an old home's detail does not reach it afterwards.
 */
public class HomeDetailRequestTracker {

    private final AbsFamilyService service;
    private final AtomicInteger generation = new AtomicInteger();

    public HomeDetailRequestTracker(AbsFamilyService service) {
        this.service = service;
    }

    /** Loads the current home's detail from the cloud, when there is a current home. */
    public void init() {
        if (service.getThingHome() != null) {
            requestFromCloud(null);
        }
    }

    public void cancel() {
        generation.incrementAndGet();
    }

    public void requestFromCloud(IThingHomeResultCallback callback) {
        IThingHome home = service.getThingHome();
        if (home == null) {
            fail(callback);
            return;
        }
        home.getHomeDetail(track(callback));
    }

    public void requestFromLocal(IThingHomeResultCallback callback) {
        IThingHome home = service.getThingHome();
        if (home == null) {
            fail(callback);
            return;
        }
        home.getHomeLocalCache(track(callback));
    }

    private static void fail(IThingHomeResultCallback callback) {
        if (callback != null) {
            callback.onError(null, "no current home");
        }
    }

    private IThingHomeResultCallback track(final IThingHomeResultCallback callback) {
        final int at = generation.get();
        return new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                if (callback != null && at == generation.get()) {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (callback != null && at == generation.get()) {
                    callback.onError(errorCode, errorMsg);
                }
            }
        };
    }
}
