/*
 * Callbacks through which scene-list logic drives its view: errors and toasts, edit mode and
 * selection counts, refresh and loading state, empty state, dialogs and navigation.
 */
package com.calverex.smart.light.scene.home.view;

public interface ILightSceneListView {
    void showErrorMessage(String message);

    void setEditMode(boolean editMode, boolean refreshAll);

    void setRefreshing(boolean refreshing);

    void updateItemSelection(int itemCount, boolean isAllSelect);

    void showToast(String value);

    void showToast(int textId);

    void refreshList();

    void dismissDialog();

    void navigateToScene(String info);

    void showEmptyState();

    void showLoadingView();
}
