/*
 * View contract for sorting scenes: show the ordered list, toast a string resource, show loading
 * and close the screen.
 */
package com.tuya.smart.scene.main.view;

import com.calverex.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

public interface ISceneSortView {

    void showSortedScenes(List<SmartSceneBean> list);

    void showToast(int stringId);

    void showSortLoading();

    void finishActivity();
}
