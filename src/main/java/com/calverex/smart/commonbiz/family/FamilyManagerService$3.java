/*
 * Receives the result of a home-detail request made before dismissing a home. On success it clears
 * rooms when rooms are disabled, dismisses the home with that detail's device list and notifies
 * detail observers. On failure it resets the relation id to -1 and forwards the error. The creator
 * must set all three fields first.
 */
package com.calverex.smart.commonbiz.family;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

class FamilyManagerService$3 implements IThingHomeResultCallback {
    long homeId;
    IResultCallback callback;
    FamilyManagerService familyService;;

    @Override
    public void onSuccess(HomeBean homeBean) {
        familyService.clearRoomsIfDisabled(homeBean);
        List<DeviceBean> deviceBeanList = homeBean.getDeviceList();
        familyService.dismissHomeWithDevices(homeId, deviceBeanList, callback);
        familyService.notifyFamilyDetailObservers(homeBean);
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        familyService.updateRelationFamilyId(-1);
        if (callback != null) {
            callback.onError(errorCode, errorMsg);
        }
    }
}
