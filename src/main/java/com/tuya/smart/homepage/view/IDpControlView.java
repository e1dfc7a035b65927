/*
 * View contract for a data-point control panel: the caller can refresh it, choose a page, show or
 * dismiss it, and build a dialog that may come back null.
 */
package com.tuya.smart.homepage.view;

import android.support.annotation.Nullable;

import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean;

import java.util.List;

import com.calverex.smart.uispecs.component.dialog.CustomDialog;

public interface IDpControlView {

    void refresh();

    void setCurrentPage(int currentPage);

    void showPanel();

    void dismissPanel();

    @Nullable
    CustomDialog createDialog(List<ContentViewPagerBean> dialogDatas, IThingDevice tuyaDevice);

}
