/*
 * Presenter contract for a group list screen: load the data, then release resources in onDestroy.
 */
package com.calverex.smart.light.group.device.manager.mvp.contract;

public interface IGroupListPresenter {
    void loadGroupData();
    void onDestroy();
}
