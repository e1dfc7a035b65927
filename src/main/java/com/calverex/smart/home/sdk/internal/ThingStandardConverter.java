package com.calverex.smart.home.sdk.internal;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.sdk.device.standard.StandardDpConverter;
import com.tuya.smart.sdk.api.IStandardConverter;

import java.util.HashMap;
import java.util.Map;

/**
 * The home data's converter of a device's data points between ids and codes: the device's schema
 * (held with the device) names each id's code. A device that isn't held, or has no schema, gives
 * an empty map.
 */
public class ThingStandardConverter implements IStandardConverter {
    private final IThingHomeDataManager dataManager;

    public ThingStandardConverter(IThingHomeDataManager dataManager) {
        this.dataManager = dataManager;
    }

    private Map<String, SchemaBean> schemaOf(String devId) {
        DeviceBean device = dataManager.getDeviceBean(devId);
        Map<String, SchemaBean> schema = device == null ? null : device.getSchemaMap();
        return schema == null ? new HashMap<>() : schema;
    }

    @Override
    public Map<String, Object> convertIdToCodeMap(String dpsString, String devId) {
        return StandardDpConverter.convertIdToCodeMap(dpsString, schemaOf(devId));
    }

    @Override
    public Map<String, Object> convertIdToCodeMap(Map<String, Object> dpsMap, String devId) {
        return StandardDpConverter.convertIdToCodeMap(dpsMap, schemaOf(devId));
    }

    @Override
    public Map<String, Object> convertCodeToIdMap(Map<String, Object> dpsMap, String devId) {
        return StandardDpConverter.convertCodeToIdMap(dpsMap, schemaOf(devId));
    }

    @Override
    public String convertCodeToIdStr(Map<String, Object> dpsMap, String devId) {
        return StandardDpConverter.convertCodeToIdString(dpsMap, schemaOf(devId));
    }
}
