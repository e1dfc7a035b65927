/*
 * Callbacks for a scene list screen, covering empty, loading, error and refresh states, button
 * enablement, per-item status updates, and messages shown as tips or toasts.
 */
package com.calverex.smart.light.scene.tab.view;

/**
 * @des 云端场景View
 */
public interface ILightSceneListView {

    void setEmptyViewVisible(boolean isVisibility);

    /**
     * 设置启用删除按钮状态
     */
    void setButtonsEnabled(boolean isEnable, boolean isDelete);

    /**
     * 刷新列表
     */
    void refreshList();

    void showTip(String tip);

    /**
     * Sets the enabled state of the scene at the given list position.
     */
    void updateSceneStatus(int currentPosition, boolean isEnabled);

    void showToast(String content);

    void showToast(int resId);


    void onRefreshComplete();

    void setRefreshing(boolean isRefreshing);

    void showLoading();

    void showErrorMessage(String errorMsg);

    void showEmptyState();
}
