/*
 * Deprecated notifier interface that fixes the generic family-detail patch type to a
 * DeviceBizPropBean list.
 */
package com.tuya.smart.commonbiz.api.family.patch;

import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;

import java.util.List;

@Deprecated
public interface IDeviceBizPropListPatchObserverNotifier
        extends IFamilyDetailPatchObserverNotifier<List<DeviceBizPropBean>>{
}
