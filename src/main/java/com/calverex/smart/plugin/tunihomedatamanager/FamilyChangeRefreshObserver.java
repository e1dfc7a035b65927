/*
 * Waits for a family change, then detaches itself and reruns the home-detail refresh using the
 * registering callback's manager and callbacks.
 */
package com.calverex.smart.plugin.tunihomedatamanager;

import com.calverex.smart.plugin.tunihomedatamanager.observer.OnHomeFamilyChangeObserver;

class FamilyChangeRefreshObserver extends OnHomeFamilyChangeObserver {

    final RefreshCurrentHomeCallback callback;

    FamilyChangeRefreshObserver(RefreshCurrentHomeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onHomeChanged(long l, String s) {
        new StringBuilder().append("refreshCurrentHome onFamilyChange=").append(l);
        // Removed first so later family changes don't trigger the refresh again.
        callback.manager.mAbsFamilyService.unregisterFamilyChangeObserver(this);
        callback.manager.refreshHomeDetail(callback.successCallback, callback.errorCallback);
    }
}
