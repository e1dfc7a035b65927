/*
 * Abstract family (home) service: a MicroService whose subclasses track the current home, list
 * homes and rooms, rename, switch and leave homes, and notify registered observers of family
 * changes, toolbar visibility and detail results. Subclasses must also supply initialize() from
 * IFamilyManagerInitialization and addCacheObserver and removeCacheObserver from
 * CacheUpdatedOnNetChangedObserverMaintainer. Each of the three register methods has an unregister
 * twin taking the same observer type, so a listener should be removed through the twin of the call
 * that added it.
 */
package com.tuya.smart.commonbiz.api.family;

import com.calverex.smart.commonbiz.api.family.OnCurrentFamilyGetter;

import com.calverex.smart.commonbiz.api.family.IFamilyManagerInitialization;

import com.calverex.smart.commonbiz.api.family.OnFamilyUpdateToolBarObserver;

import com.calverex.smart.commonbiz.api.family.OnFamilyDetailObserver;

import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;

import com.calverex.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;
import java.util.Map;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsFamilyService extends MicroService implements IFamilyManagerInitialization,
        CacheUpdatedOnNetChangedObserverMaintainer {

    public abstract void clearCache();

    /**
     * getCurrentFamilyAsync, requestCurrentFamily and requestCurrentFamilyForced all report
     * through an OnCurrentFamilyGetter rather than a return value, and only the forced variant
     * takes a refresh flag.
     */
    public abstract void getCurrentFamilyAsync(OnCurrentFamilyGetter onCurrentFamilyGetter);

    public abstract void clearCurrentFamily();

    public abstract void switchFamily(long currentId, IResultCallback iTuyaResultCallback);

    public abstract boolean hasCurrentFamily();

    public abstract HomeBean getCurrentHome();

    public abstract List<HomeBean> getHomeList();

    /**
     * renameFamily names the home by id, whereas updateFamilyName below takes only the new name
     * and reports its outcome through a callback.
     */
    public abstract void renameFamily(long mFamilyId, String mFamilyName);

    public abstract void unregisterFamilyChangeObserver(OnFamilyChangeObserver familyChangeObserver);

    public abstract void unregisterToolBarObserver(OnFamilyUpdateToolBarObserver onFamilyUpdateToolBarObserver);

    public abstract void unregisterFamilyDetailObserver(OnFamilyDetailObserver onFamilyDetailObserver);

    public abstract void requestCurrentFamily(OnCurrentFamilyGetter onCurrentFamilyGetter);

    public abstract void requestCurrentFamilyForced(OnCurrentFamilyGetter onCurrentFamilyGetter, boolean refresh);

    /**
     * Leaving the current home reports success or failure only through the callback.
     */
    public abstract void exitCurrentFamily(IResultCallback callback);


    public abstract long getCurrentFamilyId();

    public abstract String getCurrentFamilyName();

    /**
     * Mind the argument order: room id first, then family id.
     */
    public abstract void moveDeviceToRoom(long mRoomId, long mFamilyId, IResultCallback iTuyaResultCallback);

    public abstract void registerFamilyChangeObserver(OnFamilyChangeObserver observer);

    public abstract void registerToolBarObserver(OnFamilyUpdateToolBarObserver observer);

    public abstract void registerFamilyDetailObserver(OnFamilyDetailObserver observer);

    public abstract void setFamilyPushEnabled(long familyId, boolean newEnable, IResultCallback iTuyaResultCallback);

    public abstract void updateRoomInfo(long currentFamilyId, long mId, IResultCallback iTuyaResultCallback);

    public abstract void updateFamilyName(String familyNewName, IResultCallback iTuyaResultCallback);

    public abstract IThingHome getTuyaHome();

    public abstract RoomBean getRoomById(long mSelectedFamilyId);

    public abstract RoomBean getRoomByName(String s);

    public abstract Map<Long, FamilyExtraInfoBean> getFamilyExtraInfoMap();

    /**
     * The home result arrives through the callback, not a return value, and isForce is chosen by
     * the caller.
     */
    public abstract void loadHomeList(ITuyaHomeResultCallback callback, boolean isForce);

    public abstract void setFamilyAutoRefresh(boolean b);

    public abstract List<RoomBean> getRoomList();
}
