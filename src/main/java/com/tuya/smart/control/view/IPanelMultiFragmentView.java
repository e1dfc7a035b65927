/*
 * View contract for a group screen that shows group details and messages and toggles loading. It
 * also gives callers input validity and the group id.
 */
package com.tuya.smart.control.view;

import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.control.bean.GroupExprBean;

import java.util.List;

public interface IPanelMultiFragmentView extends IView {
   void  showGroupDetails(List<GroupExprBean.GroupDetailBean> groupDetailBeans);

    void showMessage(String message);

    boolean isInputValid();

    String getGroupId();

    void setLoading(boolean loading);
}
