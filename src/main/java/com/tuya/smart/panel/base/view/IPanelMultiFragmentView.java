/*
 * View contract for group details that toggles loading, shows GroupDetailBean lists and messages,
 * and exposes its title and edit-mode state to callers.
 */
package com.tuya.smart.panel.base.view;

import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.control.bean.GroupExprBean;

import java.util.List;

public interface IPanelMultiFragmentView extends IView {

    void setLoading(boolean show);

    void showGroupDetails(List<GroupExprBean.GroupDetailBean> details);

    void showMessage(String message);

    String getTitle();

    boolean isEditMode();
}
