package com.tuya.smart.scene.main.model;

import com.calverex.smart.android.mvp.model.IModel;

/**
 * @see 场景推荐Model
 */
public interface IRecommandModel extends IModel {


}
