/*
 * Contract for reading and setting an int maximum day count, getting its ValueSchemaBean schema,
 * and checking record support.
 */
package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.android.device.bean.ValueSchemaBean;

public interface ICameraRecordMaxDaysModel extends IPanelMoreModel {
    void setMaxDays(int maxDays);

    boolean isRecordSupported();

    ValueSchemaBean getMaxDaysSchema();

    int getMaxDays();
}
