/*
 * Ties the shared PopViewManager to this service's lifetime: creating the service obtains the
 * instance, and destroying it clears it.
 */
package com.calverex.smart.homepage.popview;

import com.tuya.smart.homepage.popview.api.AbsHomePopViewService;

import unnamed.PopViewManager;

public class HomePopViewServiceImpl extends AbsHomePopViewService {
    @Override
    public void onCreate() {
        super.onCreate();
        // The returned instance is not kept; the call only makes sure the shared manager is
        // obtained when the service starts.
        PopViewManager.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PopViewManager.getInstance().clear();
    }
}
