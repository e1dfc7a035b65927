/*
 * Abstract family-service decorator whose patch data are DeviceBizPropBean lists; registering an
 * observer does nothing here, and subclasses must implement clearing.
 */
package com.tuya.smart.commonbiz.api.family.patch;

import com.tuya.smart.commonbiz.api.family.FamilyServiceDecoratorBase;
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;

import java.util.List;

public abstract class AbsFamilyServiceDeviceBizPropListDecorator
        extends FamilyServiceDecoratorBase
        implements IDeviceBizPropListPatchObserverMaintainer {

    public void registerPatchObserver(OnFamilyDetailPatchObserver<List<DeviceBizPropBean>> observer) {
    }

    @Deprecated
    public abstract void clearPatchObservers();
}
