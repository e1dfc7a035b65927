/*
 * Model contract for the room screen: executeScene runs a scene detail bean for a given home id.
 */
package com.calverex.smart.light.scene.home.model;

import com.calverex.smart.android.mvp.model.IModel;
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean;

/**
 * 灯光房间模块model层接口
 * 
 */
public interface ILightSceneAreaModel extends IModel {

    void executeScene(LightSceneDetailBean bean, long homeId);
}
