/*
 * View contract for controlling device data points. It receives the outcome of switch and
 * quick-control requests for a dp code and value, shows toasts by int id, follows resume, pause
 * and destroy, and opens a paged bottom-sheet dialog, returning its handle.
 */
package com.tuya.smart.homepage.view.api;

import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean;

import java.util.List;

import unnamed.BottomSheetHandle;

public interface IDpControlView {

    /**
     *  发出提示
     */
    public abstract void showToast(int id);

    public void onSwitchContorlDpReslut(String dpCode,String dpValue,boolean onoff);

    public void onQuickContorlDpReslut(String dpCode,String dpValue,boolean success);

    void onResume();

    void onPause();

    void onDestroy();

    BottomSheetHandle showBottomSheetDpDialog(List<ContentViewPagerBean> pagerList, String title);

}
