/*
 * Marker model type that extends IModel and declares no methods.
 */
package com.tuya.smart.tuyaconfig.base.model;

import com.calverex.smart.android.mvp.model.IModel;

public interface IConfigHelpModel extends IModel{
	
}
