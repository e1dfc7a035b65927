package com.tuya.smart.commonbiz.relation.api;

import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;
import com.tuya.smart.commonbiz.relation.api.listener.IRelationChangeListener;
import com.tuya.smart.commonbiz.relation.api.listener.IRelationDeviceStatusChangeListener;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.List;

/**
 * Source of relation lists and change events; listeners added here should be released through
 * removeRelationChangeListener or onDestroy.
 */
public interface IRelationInjector {
    void addDeviceStatusListener(IRelationDeviceStatusChangeListener listener);

    /**
     * Registers a listener scoped to a single home's devices, identified by homeId.
     */
    void addHomeDeviceStatusListener(long homeId, IRelationDeviceStatusChangeListener listener);

    /**
     * Result arrives asynchronously through the callback.
     */
    void loadRelationList(ITuyaResultCallback<List<RelationBean>> callback);

    void addRelationChangeListener(IRelationChangeListener listener);
    void removeRelationChangeListener(IRelationChangeListener listener);
    void onDestroy();
}
