/*
 * Turns several family-service events into one abstract onHomeChanged(homeId, name) call, so
 * subclasses implement a single method. A family switch passes its id and name straight through,
 * and a rename pairs the new name with the current home id. A home-list change reports the current
 * home. Refresh, update and loading events are deliberately ignored.
 */
package com.calverex.smart.plugin.tunihomedatamanager.observer;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeExObserver2;
import com.calverex.smart.home.sdk.bean.HomeBean;

import java.util.List;

public abstract class OnHomeFamilyChangeObserver implements OnFamilyChangeExObserver2 {

    /**
     * 家庭切换或者其他地方切换
     */
    public abstract void onHomeChanged(long homeId, String name);

    @Override
    public void onFamilyRefreshed() {

    }

    @Override
    public void onFamilyChanged(long homeId, String name) {
        onHomeChanged(homeId, name);
    }

    @Override
    public void onFamilyNameChanged(String name) {
        // A rename event carries only the name, so the id is read from the family service at
        // callback time.
        onHomeChanged(((AbsFamilyService)MicroContext.getService(AbsFamilyService.class.getName())).getCurrentHomeId(), name);
    }

    @Override
    public void onFamilyUpdated(long l, String s, boolean needUpdatePlaceFeed) {

    }

    @Override
    public void onLoadingStateChanged(boolean loading) {

    }

    @Override
    public void onHomeListChanged(List<HomeBean> homeBeanList, HomeBean currentHomeBean) {
        // Only the current home is reported; homeBeanList is not read, so currentHomeBean must be
        // non-null.
        onHomeChanged(currentHomeBean.getHomeId(), currentHomeBean.getName());
    }
}
