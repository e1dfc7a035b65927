/*
 * Answers whether a device's data counts as updated, using either the timestamp alone or the
 * sequence plus the timestamp.
 */
package com.tuya.sdk.hardwareprotocol.api;

/**
 * 请求过滤
 */
public interface IDevTransferResponseFilter {

    boolean isDataUpdated(String devId, int timeStamp);

    boolean isDataUpdated(String devId, int sequence, int timeStamp);
}
