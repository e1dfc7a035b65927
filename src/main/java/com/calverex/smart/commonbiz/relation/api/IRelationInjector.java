package com.calverex.smart.commonbiz.relation.api;

import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.tuya.smart.commonbiz.relation.api.listener.IRelationChangeListener;
import com.tuya.smart.commonbiz.relation.api.listener.IRelationDeviceStatusChangeListener;

import java.util.List;

/**
 * Source of relation lists and change events; listeners attached here should be released through
 * detach or onDestroy.
 */
public interface IRelationInjector {
    void attach(IRelationChangeListener listener);

    void detach(IRelationChangeListener listener);

    /**
     * Registers a listener scoped to a single home's devices, identified by gid.
     */
    void subscribe(long gid, IRelationDeviceStatusChangeListener listener);

    void unsubscribe(IRelationDeviceStatusChangeListener listener);

    /**
     * Result arrives asynchronously through the callback.
     */
    void fetchRelationList(IThingResultCallback<List<RelationBean>> callback);

    void onDestroy();
}
