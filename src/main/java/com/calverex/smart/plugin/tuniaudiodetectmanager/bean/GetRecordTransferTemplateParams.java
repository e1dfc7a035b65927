/*
 * Template query keyed by a device id and a business type string, both required.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

// 录音转换模版传参
public class GetRecordTransferTemplateParams {
    @NonNull
    public String deviceId;

    @NonNull
    public String bizType;
}
