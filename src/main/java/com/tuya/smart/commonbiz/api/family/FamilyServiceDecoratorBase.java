package com.tuya.smart.commonbiz.api.family;

import com.calverex.smart.commonbiz.api.family.OnCurrentFamilyGetter;

import com.calverex.smart.commonbiz.api.family.OnFamilyUpdateToolBarObserver;

import com.calverex.smart.commonbiz.api.family.OnFamilyDetailObserver;

import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;

import com.calverex.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Forwards every call to delegate. When delegate is null, void methods do nothing and the
 * callbacks they were given are never invoked. Getters return fallbacks that differ from method to
 * method, so check each one before relying on it.
 */
public class FamilyServiceDecoratorBase extends AbsFamilyServiceDecorator {
    @Override
    public void clearCache() {
        if(null != delegate) {
            delegate.clearCache();
        }
    }

    @Override
    public void removeCacheObserver(CacheUpdatedOnNetChangedObserver cacheUpdatedOnNetChangedObserver) {
        if(null != delegate) {
            delegate.removeCacheObserver(cacheUpdatedOnNetChangedObserver);
        }
    }

    @Override
    public void initialize() {
        if(null != delegate) {
            delegate.initialize();
        }
    }

    @Override
    public void onDestroy() {
        if(null != delegate) {
            delegate.onDestroy();
        }
    }

    @Override
    public void getCurrentFamilyAsync(OnCurrentFamilyGetter onCurrentFamilyGetter) {
        if(null != delegate) {
            delegate.getCurrentFamilyAsync(onCurrentFamilyGetter);
        }
    }

    @Override
    public void clearCurrentFamily() {
        if(null != delegate) {
            delegate.clearCurrentFamily();
        }
    }

    @Override
    public void switchFamily(long currentId, IResultCallback iTuyaResultCallback) {
        if(null != delegate) {
            delegate.switchFamily(currentId, iTuyaResultCallback);
        }
    }

    @Override
    public HomeBean getCurrentHome() {
        // Null when there is no delegate.
        return null != delegate ? delegate.getCurrentHome() : null;
    }

    @Override
    public List<HomeBean> getHomeList() {
        // A new empty list when there is no delegate, so callers can iterate without a null check.
        return null != delegate ? delegate.getHomeList() : new ArrayList<>();
    }

    @Override
    public void renameFamily(long mFamilyId, String mFamilyName) {
        if(null != delegate){
            delegate.renameFamily(mFamilyId, mFamilyName);
        }
    }

    @Override
    public void unregisterFamilyChangeObserver(OnFamilyChangeObserver familyChangeObserver) {
        if(null != delegate){
            delegate.unregisterFamilyChangeObserver(familyChangeObserver);
        }
    }

    @Override
    public void unregisterToolBarObserver(OnFamilyUpdateToolBarObserver onFamilyUpdateToolBarObserver) {
        if(null != delegate){
            delegate.unregisterToolBarObserver(onFamilyUpdateToolBarObserver);
        }
    }

    @Override
    public void unregisterFamilyDetailObserver(OnFamilyDetailObserver onFamilyDetailObserver) {
        if(null != delegate){
            delegate.unregisterFamilyDetailObserver(onFamilyDetailObserver);
        }
    }

    @Override
    public void requestCurrentFamily(OnCurrentFamilyGetter onCurrentFamilyGetter) {
        if(null != delegate){
            delegate.requestCurrentFamily(onCurrentFamilyGetter);
        }
    }

    @Override
    public void requestCurrentFamilyForced(OnCurrentFamilyGetter onCurrentFamilyGetter, boolean refresh) {
        if(null != delegate){
            delegate.requestCurrentFamilyForced(onCurrentFamilyGetter, refresh);
        }
    }

    @Override
    public void exitCurrentFamily(IResultCallback callback) {
        // Returns early without a delegate, so the callback is never called.
        if(null == delegate){
            return;
        }
        delegate.exitCurrentFamily(callback);
    }

    @Override
    public long getCurrentFamilyId() {
        // 0L when there is no delegate; callers cannot tell this apart from a real id of 0.
        return null != delegate ? delegate.getCurrentFamilyId() : 0L;
    }

    @Override
    public String getCurrentFamilyName() {
        // Empty string, not null, when there is no delegate.
        return null != delegate ? delegate.getCurrentFamilyName() : "";
    }

    @Override
    public void moveDeviceToRoom(long mRoomId, long mFamilyId, IResultCallback iTuyaResultCallback) {
        if(null != delegate){
            delegate.moveDeviceToRoom(mRoomId, mFamilyId, iTuyaResultCallback);
        }
    }

    @Override
    public void registerFamilyChangeObserver(OnFamilyChangeObserver observer) {
        if(null != delegate){
            delegate.registerFamilyChangeObserver(observer);
        }
    }

    @Override
    public void registerToolBarObserver(OnFamilyUpdateToolBarObserver observer) {
        if(null != delegate){
            delegate.registerToolBarObserver(observer);
        }
    }


    @Override
    public void registerFamilyDetailObserver(OnFamilyDetailObserver observer) {
        if(null != delegate){
            delegate.registerFamilyDetailObserver(observer);
        }
    }

    @Override
    public void setFamilyPushEnabled(long familyId, boolean newEnable, IResultCallback iTuyaResultCallback) {
        if(null != delegate){
            delegate.setFamilyPushEnabled(familyId, newEnable, iTuyaResultCallback);
        }
    }

    @Override
    public void updateRoomInfo(long currentFamilyId, long mId, IResultCallback iTuyaResultCallback) {
        if(null != delegate){
            delegate.updateRoomInfo(currentFamilyId, mId, iTuyaResultCallback);
        }
    }

    @Override
    public void updateFamilyName(String familyNewName, IResultCallback iTuyaResultCallback) {
        if(null != delegate){
            delegate.updateFamilyName(familyNewName, iTuyaResultCallback);
        }
    }

    @Override
    public boolean hasCurrentFamily() {
        // False when there is no delegate.
        return null != delegate && delegate.hasCurrentFamily();
    }

    @Override
    public IThingHome getTuyaHome() {
        // Null when there is no delegate.
        return null != delegate ? delegate.getTuyaHome() : null;
    }

    @Override
    public RoomBean getRoomById(long mSelectedFamilyId) {
        // Null when there is no delegate.
        return null != delegate ? delegate.getRoomById(mSelectedFamilyId) : null;
    }

    @Override
    public RoomBean getRoomByName(String s) {
        // Without a delegate this returns a new RoomBean rather than null, unlike getRoomById.
        // Callers get an object that holds none of the requested room's data.
        return null != delegate ? delegate.getRoomByName(s): new RoomBean();
    }

    @Override
    public Map<Long, FamilyExtraInfoBean> getFamilyExtraInfoMap() {
        // A new empty map when there is no delegate.
        return null == delegate ? new HashMap<>() : delegate.getFamilyExtraInfoMap();
    }

    @Override
    public void loadHomeList(ITuyaHomeResultCallback callback, boolean isForce) {
        if(null != delegate){
            delegate.loadHomeList(callback, isForce);
        }
    }

    @Override
    public void setFamilyAutoRefresh(boolean b) {
        if(null != delegate){
            delegate.setFamilyAutoRefresh(b);
        }
    }

    @Override
    public List<RoomBean> getRoomList() {
        // Null when there is no delegate, unlike getHomeList, which returns an empty list.
        return null != delegate ? delegate.getRoomList() : null;
    }

    @Override
    public void addCacheObserver(CacheUpdatedOnNetChangedObserver cacheUpdatedOnNetChangedObserver) {
        if(null != delegate) {
            delegate.addCacheObserver(cacheUpdatedOnNetChangedObserver);
        }
    }
}
