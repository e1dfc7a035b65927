/*
 * Runs on demand to pass one home's detail to each legacy family-detail observer of the service it
 * holds; the creator must set both fields before it runs.
 */
package com.calverex.smart.commonbiz.family;

import com.calverex.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.calverex.smart.home.sdk.bean.HomeBean;

class FamilyManagerService$15 implements Runnable {
    HomeBean homeBean;
    FamilyManagerService service;;

    @Override
    public void run() {
        for (OnFamilyDetailObserver observer : service.familyDetailObservers) {
            observer.onGetCurrentFamilyDetail(homeBean);
        }
    }
}
