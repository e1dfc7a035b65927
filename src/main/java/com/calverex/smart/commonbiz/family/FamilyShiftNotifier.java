package com.calverex.smart.commonbiz.family;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

/**
 * The family service's own family observer: when another home becomes current, that home's detail
 * is loaded (the held one first, then the cloud's), so that the detail observers hear of it.
 */
class FamilyShiftNotifier implements OnFamilyChangeObserver {

    @Override
    public void onFamilyChanged(long familyId, String familyName) {
        AbsFamilyService service = MicroContext.getService(AbsFamilyService.class.getName());
        if (service == null || familyId <= 0) {
            return;
        }
        service.loadHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.e("FamilyShiftNotifier", "home " + familyId + " detail: " + errorCode + " " + errorMsg);
            }
        }, true);
    }
}
