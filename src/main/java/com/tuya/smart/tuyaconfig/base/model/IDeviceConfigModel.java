/*
 * Marker model type that extends IModel and adds no members.
 */
package com.tuya.smart.tuyaconfig.base.model;

import com.calverex.smart.android.mvp.model.IModel;

public interface IDeviceConfigModel extends IModel {


}
