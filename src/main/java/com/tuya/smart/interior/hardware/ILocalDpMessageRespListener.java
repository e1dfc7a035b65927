/*
 * Callback contract for locally received data-point messages. It covers success and error reports
 * for devices, sub-devices and groups, delivery of raw data by message type, and lookups of a
 * device's local key and lpv.
 */
package com.tuya.smart.interior.hardware;

import com.alibaba.fastjson.JSONObject;

public interface ILocalDpMessageRespListener {
 void onLocalDpReceivedError(String devId,String dps,String command);
 void onLocalDpZigbeeGroupReceivedSuccess(String devId,String dps,String command);
 String getLocalKey(String devId);
 String getLpv(String devId);
 void onLocalDataReceived(String devId, int msgType, JSONObject data);
 void onLocalDpSubDeviceReceivedSuccess(String devId, String subDevId, int timeStamp, String cid, long commandTime);
 void onLocalDpReceivedSuccess(String devId, String commandType, long commandTime);
 boolean isDataUpdated(String devId, int sendId);
 /**
  * The two isDataUpdated overloads differ only in this added qos argument.
  */
 boolean isDataUpdated(String devId, int qos, int sendId);
}
