package com.calverex.smart.efficiency.translation.api.bean;

/**
 * One page of a device's translation records: the records older than lastId, at most pageSize.
 */
public class GetTranslateRecordsParam {
    public String deviceId;
    public Integer lastId;
    public Integer pageSize;
}
