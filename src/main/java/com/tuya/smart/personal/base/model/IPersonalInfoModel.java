/*
 * Marker interface that extends IModel and adds no methods.
 */
package com.tuya.smart.personal.base.model;

import com.calverex.smart.android.mvp.model.IModel;

public interface IPersonalInfoModel extends IModel {

}
