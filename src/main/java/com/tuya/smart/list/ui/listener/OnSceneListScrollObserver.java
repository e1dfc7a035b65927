/*
 * Observer with four callbacks, each given a list of scene wrappers: items shown, hidden, exposed
 * or dismissed.
 */
package com.tuya.smart.list.ui.listener;

import com.tuya.smart.scene.base.bean.SmartSceneBeanWrapper;

import java.util.List;

public interface OnSceneListScrollObserver extends OnSceneBaseObserver{

    void onItemsShown(List<SmartSceneBeanWrapper> data);

    void onItemsHidden(List<SmartSceneBeanWrapper> data);

    void onItemsExposed(List<SmartSceneBeanWrapper> data);

    void onItemsDismissed(List<SmartSceneBeanWrapper> data);
}
