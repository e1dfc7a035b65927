/*
 * Keeps the user's homes in step between the cloud and the shared ThingHomeDataManager: a query or
 * creation sends a HomeBusiness request, stores what comes back in the data manager, then answers
 * the caller. Listeners registered here hear of each home created, and the package-private notify
 * methods let code in this package report removals and changes to the same listeners.
 * queryHomeInfo builds a ThingHome that gets this manager and the data manager, and lets it fetch
 * the detail.
 */
package com.calverex.smart.home.sdk.internal;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.home.sdk.api.IThingHomeManager;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's list of homes, read from and written to the cloud. What the cloud answers is kept in
 * the data manager before the caller's callback runs, and the change listeners hear of a new home
 * after that callback.
 */
public class ThingHomeManager implements IThingHomeManager {

    private final ThingHomeDataManager dataManager;
    /**
     * Copy-on-write lets a listener register or unregister while a loop below runs; each loop
     * walks the list as it was when the loop began.
     */
    private final List<IThingHomeChangeListener> listeners = new CopyOnWriteArrayList<>();

    public ThingHomeManager(ThingHomeDataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void queryHomeList(final IThingGetHomeListCallback callback) {
        new HomeBusiness().queryHomeList(new Business.ResultListener<ArrayList<HomeBean>>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<HomeBean> homes, String apiName) {
                // A null answer becomes an empty list, so the data manager and the caller both get
                // a list, never null.
                List<HomeBean> list = homes == null ? new ArrayList<HomeBean>() : homes;
                dataManager.putHomeList(list);
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<HomeBean> homes, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void queryHomeInfo(long homeId, IThingHomeResultCallback callback) {
        new ThingHome(homeId, dataManager, this).getHomeDetail(callback);
    }

    @Override
    public void createHome(String name, double lon, double lat, String geoName, List<String> rooms,
                           final IThingHomeResultCallback callback) {
        new HomeBusiness().createHome(name, lon, lat, geoName, rooms, new Business.ResultListener<HomeBean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, HomeBean home, String apiName) {
                // Stored before the callback, so a caller reading the data manager from onSuccess
                // already finds the new home; listeners are told last.
                dataManager.putHomeDetail(home);
                if (callback != null) {
                    callback.onSuccess(home);
                }
                for (IThingHomeChangeListener listener : listeners) {
                    listener.onHomeAdded(home.getHomeId());
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, HomeBean home, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void joinHomeByInviteCode(String code, final IResultCallback callback) {
        // toCallback adapts the plain result callback; the joined home is neither fetched nor
        // stored here, so the data manager changes only on a later query.
        new HomeBusiness().joinHomeByInviteCode(code, HomeBusiness.toCallback(callback));
    }

    void notifyHomeRemoved(long homeId) {
        for (IThingHomeChangeListener listener : listeners) {
            listener.onHomeRemoved(homeId);
        }
    }

    void notifyHomeInfoChanged(long homeId) {
        for (IThingHomeChangeListener listener : listeners) {
            listener.onHomeInfoChanged(homeId);
        }
    }

    @Override
    public void registerThingHomeChangeListener(IThingHomeChangeListener listener) {
        // contains keeps a listener from being added twice, so it hears each change once; null is
        // ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unRegisterThingHomeChangeListener(IThingHomeChangeListener listener) {
        listeners.remove(listener);
    }
}
