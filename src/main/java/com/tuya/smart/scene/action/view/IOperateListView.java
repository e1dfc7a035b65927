/*
 * View contract for an operation-list screen. The presenter pushes operations, names, tips,
 * counts, the selected index, a place and a time range into it. It switches the empty, loading,
 * save and add states through show and hide pairs, and it reads back the current name and count.
 */
package com.tuya.smart.scene.action.view;

import com.calverex.smart.android.mvp.view.IView;
import com.tuya.smart.scene.base.bean.OperateBean;
import com.calverex.smart.scene.model.condition.LocationCity;

import java.util.List;

public interface IOperateListView extends IView {

    public void showOperates(List<OperateBean> operateBeanList);

    public String getOperateName();

    public void showOperateName(String operateName);

    public void showOperateNames(List<String> operateNames);

    public void showOperateTip(String currentTip);

    public void showOperateCount(int size);

    public void showSelectedIndex(int selectedIndex);

    public int getOperateCount();

    public void showPlace(LocationCity place);

    public void showEmpty();

    public void hideEmpty();

    public void showLoading();

    public void hideLoading();

    void showSaveButton();

    void hideSaveButton();

    void showAddButton();

    void hideAddButton();

    /**
     * Returns a plain Object for the given boolean, so callers must cast the result themselves.
     */
    Object getSelectedState(boolean onOff);

    public void showTimeRange(int range1, int range2, int m, int n);

}
