/*
 * Declares callbacks for a scene list screen: load progress, refresh state, empty-state toggling,
 * item removal or enable-state updates by position, messages and the family name.
 */
package com.tuya.smart.scene.lighting.view;

public interface ISceneListView {

    void loadStart();

    void loadFinish();

    void refreshList();

    void hideEmpty();

    void setRefreshing(boolean refreshing);

    void removeItem(int position);

    void showMessage(String msg);

    /**
     * There are two toast overloads: this one takes an int resource id, the next one takes literal
     * text.
     */
    void showToast(int msgRes);

    void showToast(String message);

    void updateItemState(int position, boolean enable);

    void updateFamilyName(String name);

    void showEmpty();

}
