/*
 * Declares sort persistence: updating one scene's position and saving a whole ordered list.
 */
package com.tuya.smart.scene.main.model;

import com.calverex.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

public interface ISceneSortModel {

    void updateSceneSort(SmartSceneBean bean);

    void saveSceneOrder(List<SmartSceneBean> list);

}
