/*
 * Converts a device's data points between id keys and code keys; every call needs the devId,
 * id-to-code accepts a string or a map, and code-to-id returns a map or a string.
 */
package com.tuya.smart.sdk.api;

import java.util.Map;

/**
 * 返回参数id 改为 code
 */
public interface IStandardConverter {

    Map<String, Object> convertIdToCodeMap(String dpsString, String devId);

    Map<String, Object> convertIdToCodeMap(Map<String, Object> dpsMap, String devId);

    Map<String, Object> convertCodeToIdMap(Map<String, Object> dpsMap, String devId);

    String convertCodeToIdStr(Map<String, Object> dpsMap, String devId);
}
