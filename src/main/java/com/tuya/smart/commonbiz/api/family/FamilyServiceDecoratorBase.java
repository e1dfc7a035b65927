/*
 * Forwarding base for family-service decorators: each method hands its call to the inherited
 * delegate field, mostly to the method of the same name, and returns the delegate's result. Each
 * method first checks delegate for null. With no delegate, void methods do nothing and getters
 * fall back to a fixed value: null, 0, false, an empty string, or a fresh empty list, map or
 * RoomBean. A subclass can override only the calls it changes and inherit plain forwarding for the
 * rest.
 */
package com.tuya.smart.commonbiz.api.family;

import com.calverex.smart.commonbiz.api.family.CacheUpdatedOnNetChangedObserver;
import com.calverex.smart.commonbiz.api.family.GetHomeDetailFirstResultObserver;
import com.calverex.smart.commonbiz.api.family.IHomeProxy;
import com.calverex.smart.commonbiz.api.family.IRoleDialogMaker;
import com.calverex.smart.commonbiz.api.family.IRoleManager;
import com.calverex.smart.commonbiz.api.family.OnAsyncFamilyDetailObserver;
import com.calverex.smart.commonbiz.api.family.OnCurrentFamilyGetter;

import com.calverex.smart.commonbiz.api.family.OnFamilyUpdateToolBarObserver;

import com.calverex.smart.commonbiz.api.family.OnFamilyDetailObserver;

import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;

import com.calverex.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Concrete and public, so it works as a pure pass-through or as a parent whose methods are
 * overridden one at a time. The delegate field is public and not final, which is why each call
 * re-checks it.
 */
public class FamilyServiceDecoratorBase extends AbsFamilyServiceDecorator {
    /** Sign-out: the built service's clearing of its homes' data. */
    public void clearCache() {
        // clearCache has no same-named forward: it makes the same delegate call as
        // initFamilyData() below, so both entry points reach the delegate in the same way.
        if(null != delegate) {
            delegate.initFamilyData();
        }
    }

    @Override
    public void unregisterCacheObserver(CacheUpdatedOnNetChangedObserver cacheUpdatedOnNetChangedObserver) {
        if(null != delegate) {
            delegate.unregisterCacheObserver(cacheUpdatedOnNetChangedObserver);
        }
    }

    @Override
    public void initialize() {
        // Lifecycle calls pass straight through; with no delegate there is nothing to start or
        // stop.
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

    /** Sign-in: the built service's start of the signed-in account's homes. */
    public void clearCurrentFamily() {
        // Makes the same delegate call as releaseFamilyData() below.
        if(null != delegate) {
            delegate.releaseFamilyData();
        }
    }

    @Override
    public HomeBean getCurrentHome() {
        // Null when there is no delegate, so callers must check before reading the home.
        return null != delegate ? delegate.getCurrentHome() : null;
    }

    @Override
    public List<HomeBean> getHomeList() {
        // A new empty ArrayList on each call without a delegate: never null, but anything added to
        // it is kept nowhere.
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
    public void unregisterDetailObserver(OnFamilyDetailObserver onFamilyDetailObserver) {
        if(null != delegate){
            delegate.unregisterDetailObserver(onFamilyDetailObserver);
        }
    }

    @Override
    public void setCurrentFamilyGetter(OnCurrentFamilyGetter onCurrentFamilyGetter, boolean refresh) {
        // The refresh flag is passed on exactly as given.
        if(null != delegate){
            delegate.setCurrentFamilyGetter(onCurrentFamilyGetter, refresh);
        }
    }

    @Override
    public long getCurrentHomeId() {
        // Falls back to 0L here and to an empty string in getCurrentHomeName, so neither fallback
        // is null.
        return null != delegate ? delegate.getCurrentHomeId() : 0L;
    }

    @Override
    public String getCurrentHomeName() {
        return null != delegate ? delegate.getCurrentHomeName() : "";
    }

    @Override
    public void moveRoom(long mFamilyId, long mRoomId, IResultCallback iTuyaResultCallback) {
        // Arguments keep their order, family id then room id. With no delegate the callback is
        // never invoked, so a caller waiting on it gets neither success nor error.
        if(null != delegate){
            delegate.moveRoom(mFamilyId, mRoomId, iTuyaResultCallback);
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
    public void registerDetailObserver(OnFamilyDetailObserver observer) {
        if(null != delegate){
            delegate.registerDetailObserver(observer);
        }
    }

    @Override
    public void updateFamilyName(String familyNewName, IResultCallback iTuyaResultCallback) {
        // As with moveRoom, a missing delegate means the callback never fires.
        if(null != delegate){
            delegate.updateFamilyName(familyNewName, iTuyaResultCallback);
        }
    }

    @Override
    public boolean isFamilyLoaded() {
        // The && short-circuits: with no delegate the result is false and
        // delegate.isFamilyLoaded() is not called.
        return null != delegate && delegate.isFamilyLoaded();
    }

    @Override
    public IThingHome getThingHome() {
        return null != delegate ? delegate.getThingHome() : null;
    }

    @Override
    public RoomBean getRoomById(long mSelectedFamilyId) {
        return null != delegate ? delegate.getRoomById(mSelectedFamilyId) : null;
    }

    @Override
    public RoomBean getRoomByName(String s) {
        // Unlike getRoomById, the fallback is a new empty RoomBean rather than null, so a missing
        // delegate looks like a room with default fields.
        return null != delegate ? delegate.getRoomByName(s): new RoomBean();
    }

    @Override
    public Map<Long, FamilyExtraInfoBean> getFamilyExtraInfoMap() {
        // The test is written the other way round, but the result matches the other getters: a new
        // empty HashMap when there is no delegate.
        return null == delegate ? new HashMap<>() : delegate.getFamilyExtraInfoMap();
    }

    @Override
    public void loadHomeDetail(IThingHomeResultCallback callback, boolean isForce) {
        if(null != delegate){
            // The callback and isForce go through unchanged; without a delegate the callback never
            // fires.
            delegate.loadHomeDetail(callback, isForce);
        }
    }

    @Override
    public void setFamilyAutoLoad(boolean b) {
        if(null != delegate){
            delegate.setFamilyAutoLoad(b);
        }
    }

    @Override
    public List<RoomBean> getRoomList() {
        // The fallback is null here, not an empty list as in getHomeList, so code iterating rooms
        // must check for it.
        return null != delegate ? delegate.getRoomList() : null;
    }

    @Override
    public void registerCacheObserver(CacheUpdatedOnNetChangedObserver cacheUpdatedOnNetChangedObserver) {
        // An observer registered while delegate is null is stored nowhere, so it gets no later
        // updates even if a delegate is assigned afterwards.
        if(null != delegate) {
            delegate.registerCacheObserver(cacheUpdatedOnNetChangedObserver);
        }
    }

    @Override
    public IRoleManager getRoleManager() {
        return null != delegate ? delegate.getRoleManager() : null;
    }

    @Override
    public void registerAsyncDetailObserver(OnAsyncFamilyDetailObserver observer) {
        if(null != delegate){
            delegate.registerAsyncDetailObserver(observer);
        }
    }

    @Override
    public void unregisterAsyncDetailObserver(OnAsyncFamilyDetailObserver observer) {
        if(null != delegate){
            delegate.unregisterAsyncDetailObserver(observer);
        }
    }

    @Override
    public void registerFirstDetailObserver(GetHomeDetailFirstResultObserver observer) {
        if(null != delegate){
            delegate.registerFirstDetailObserver(observer);
        }
    }

    @Override
    public void unregisterFirstDetailObserver(GetHomeDetailFirstResultObserver observer) {
        if(null != delegate){
            delegate.unregisterFirstDetailObserver(observer);
        }
    }

    @Override
    public void registerCurrentFamilyGetter(OnCurrentFamilyGetter getter) {
        if(null != delegate){
            delegate.registerCurrentFamilyGetter(getter);
        }
    }

    @Override
    public void unregisterCurrentFamilyGetter(OnCurrentFamilyGetter getter) {
        if(null != delegate){
            delegate.unregisterCurrentFamilyGetter(getter);
        }
    }

    @Override
    public void createFamily(IResultCallback callback) {
        if(null != delegate){
            // Without a delegate no family is created and the callback is never called.
            delegate.createFamily(callback);
        }
    }

    @Override
    public void setRoleDialogMaker(IRoleDialogMaker roleDialogMaker) {
        if(null != delegate){
            delegate.setRoleDialogMaker(roleDialogMaker);
        }
    }

    @Override
    public void initFamilyData() {
        if(null != delegate){
            delegate.initFamilyData();
        }
    }

    @Override
    public void releaseFamilyData() {
        if(null != delegate){
            delegate.releaseFamilyData();
        }
    }

    @Override
    public int getFamilyCount() {
        // Reports zero families when there is no delegate.
        return null != delegate ? delegate.getFamilyCount() : 0;
    }

    @Override
    public Integer getRoleType(long homeId) {
        // Boxed Integer, so the no-delegate case can return null; unboxing that result into an int
        // throws NullPointerException.
        return null != delegate ? delegate.getRoleType(homeId) : null;
    }

    @Override
    public void requestHomeDetail(IThingHomeResultCallback callback) {
        if(null != delegate){
            // Without a delegate the callback never fires.
            delegate.requestHomeDetail(callback);
        }
    }

    @Override
    public void refreshFamilyCache() {
        if(null != delegate){
            delegate.refreshFamilyCache();
        }
    }

    @Override
    public IHomeProxy getHomeProxy() {
        // Null when there is no delegate.
        return null != delegate ? delegate.getHomeProxy() : null;
    }
}
