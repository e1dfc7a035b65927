/*
 * Contract for editing a device's share list: shows a count, a user list or an empty state. It
 * also removes an item by position, toggles saving, finishes editing and reports errors.
 */
package com.tuya.smart.sharedevice.view;

import com.calverex.smart.android.mvp.view.IView;
import com.tuya.smart.sharedevice.api.bean.SharedUserInfoExtBean;

import java.util.List;

public interface IDevShareEditView extends IView {

    void showSharedCount(int count);

    void showSharedUsers(List<SharedUserInfoExtBean> userList);

    void setSaveEnabled(boolean isEnable);

    void showEmptyView();

    void removeItem(int position);

    void finishEdit();

    void showErrorToast(String error);
}
