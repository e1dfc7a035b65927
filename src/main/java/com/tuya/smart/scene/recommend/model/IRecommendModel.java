/*
 * Marker model interface for recommendations, adding nothing to IModel.
 */
package com.tuya.smart.scene.recommend.model;

import com.calverex.smart.android.mvp.model.IModel;

public interface IRecommendModel extends IModel {

}
