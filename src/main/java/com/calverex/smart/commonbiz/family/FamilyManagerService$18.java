/*
 * Runs on demand to pass a locally loaded home detail to the legacy observers; only those that
 * also implement the extended observer interface receive it, and the rest are skipped.
 */
package com.calverex.smart.commonbiz.family;

import com.calverex.smart.commonbiz.api.family.OnFamilyDetailExObserver;
import com.calverex.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.calverex.smart.home.sdk.bean.HomeBean;

class FamilyManagerService$18 implements Runnable {
    HomeBean homeBean;
    FamilyManagerService service;;

    @Override
    public void run() {
        for (OnFamilyDetailObserver observer : service.familyDetailObservers) {
            if (observer instanceof OnFamilyDetailExObserver) {
                ((OnFamilyDetailExObserver) observer).onGetLocalFamilyDetail(homeBean);
            }
        }
    }
}
