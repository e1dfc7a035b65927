/*
 * Extends IModel with a single setter that takes the device id string.
 */
package com.tuya.smart.panel.base.model;

import com.calverex.smart.android.mvp.model.IModel;

public interface IDevInfoModel extends IModel {
    void setDevId(String devId);
}
