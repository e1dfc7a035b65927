/*
 * View contract for showing or updating scene lists tagged with an integer type, plus an empty
 * state.
 */
package com.tuya.smart.scene.main.view;

import com.calverex.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

public interface IManualAndSmartView {

    void showSceneList(List<SmartSceneBean> list, int type);

    void updateSceneItem(int pos, SmartSceneBean bean, int type);

    void showEmpty();
}
