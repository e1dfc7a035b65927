/*
 * Contract for a model that runs a lighting scene on devices within a given family id.
 */
package com.calverex.smart.light.scene.tab.model;

import com.calverex.smart.android.mvp.model.IModel;
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean;

public interface ILightSceneAreaModel extends IModel {

    void executeScene(LightSceneDetailBean detailBean, long familyId);
}
