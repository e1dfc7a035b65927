/*
 * Marker model interface for recommendations that adds nothing to IModel.
 */
package com.tuya.smart.scene.main.model;

import com.calverex.smart.android.mvp.model.IModel;

public interface IRecommendModel extends IModel {
}
