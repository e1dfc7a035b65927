/*
 * Adds two callbacks: a change in the family's enabled state, and the full home list together with
 * the current home.
 */
package com.tuya.smart.commonbiz.api.family;

import com.calverex.smart.home.sdk.bean.HomeBean;

import java.util.List;

public interface OnFamilyChangeExObserver2 extends OnFamilyChangeExObserver{
    void onFamilyStateChanged(boolean enabled);

    void onHomeListChanged(List<HomeBean> homeBeans, HomeBean currentHome);
}
