/*
 * Holds one job's fields: Long jobId and groupId, an Integer type, and strings for ids,
 * currentStatus, result and failReason; no methods.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class JobModel {
    @NonNull
    public String existFaultSubDevGwId;
    @NonNull
    public String operatorUid;
    @NonNull
    public Long groupId;
    @NonNull
    public String result;
    @NonNull
    public String gwId;
    @NonNull
    public String currentStatus;
    @NonNull
    public Long jobId;
    @NonNull
    public String replaceSubDevId;
    @NonNull
    public Integer type;
    @NonNull
    public String failReason;
    @NonNull
    public String faultSubDevId;
}
