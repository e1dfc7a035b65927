/*
 * Declares the callbacks a data-area picker view implements to show one region, an area name
 * (optionally at an index), or an empty state.
 */
package com.tuya.smart.login.base.view;

import com.tuya.smart.android.user.bean.Region;

public interface IDataAreaSelectView {
    void showEmpty();

    void showRegion(Region region);

    void showAreaName(String areaName);

    void showAreaNameAt(String areaName, int idx);
}
