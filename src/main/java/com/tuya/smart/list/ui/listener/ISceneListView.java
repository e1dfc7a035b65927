/*
 * View contract for showing or hiding loading, displaying the scene list and setting the
 * refreshing state.
 */
package com.tuya.smart.list.ui.listener;

import com.tuya.smart.scene.base.bean.SmartSceneBeanWrapper;

import java.util.List;

public interface ISceneListView {

    void showLoading();

    void showSceneList(List<SmartSceneBeanWrapper> data, boolean refreshList);

    void setRefreshing(boolean refreshing);

    void hideLoading();
}
