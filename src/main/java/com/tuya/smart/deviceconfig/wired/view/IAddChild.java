/*
 * Groups the model and view contracts for choosing a child device type: the model supplies
 * CategoryLevelThirdBean entries and takes a selected index, while the view shows that list and
 * toasts.
 */
package com.tuya.smart.deviceconfig.wired.view;

import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean;

import java.util.List;

public interface IAddChild {
    interface IAddChildDevModel {
        List<CategoryLevelThirdBean> getChildDevices();

        void selectChild(int index);
    }

    interface IAddChildDevView {
        void showToast(String toast);

        void showChildList(List<CategoryLevelThirdBean> childLists);
    }
}
