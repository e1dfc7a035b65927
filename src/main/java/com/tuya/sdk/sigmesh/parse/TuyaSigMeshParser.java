/*
 * Converts between a device's data points and mesh commands in both directions. Two static tables
 * map each switch code to a shared "switch" category and to a zero-based channel index. Outgoing,
 * parseDpCommands turns switch codes into switch or indexed commands, and createCommandByCode
 * resolves any code through the schema into a send or query command. Incoming, buildStatusJson
 * decodes an on/off status: it takes a node id and channel from the source address, maps the
 * channel back to a code, and merges the result into the cached device's data points via
 * mergeDpValues.
 */
package com.tuya.sdk.sigmesh.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.sdk.bluetooth.BaseDpCommand;
import com.tuya.sdk.bluetooth.CryptoManager;
import com.tuya.sdk.bluetooth.DpCommand;
import com.tuya.sdk.bluetooth.DpCommandBatch;
import com.tuya.sdk.bluetooth.DpCommandParser;
import com.tuya.sdk.bluetooth.DpQueryCommand;
import com.tuya.sdk.bluetooth.GroupDpCommand;
import com.tuya.sdk.bluetooth.IndexedSwitchCommand;
import com.tuya.sdk.bluetooth.MeshStatus;
import com.tuya.sdk.bluetooth.SchemaDpUtils;
import com.tuya.sdk.bluetooth.SecureSwitchCommand;
import com.tuya.sdk.bluetooth.SwitchCommand;
import com.calverex.sdk.core.PluginManager;
import com.tuya.sdk.sigmesh.bean.DpCommandBean;
import com.tuya.sdk.sigmesh.provisioner.GenericOnOffStatus;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.device.enums.DataTypeEnum;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class TuyaSigMeshParser implements DpCommandParser {
    public static final String TAG = "TuyaSigMeshParser";

    public final static String SWITCH_DP_CODE = "switch";

    /**
     * Every key maps to the same value, so this acts as a membership set for switch codes;
     * findDpCodesByCategory inverts it.
     */
    public static final Map<String, String> dpCodeMap = new HashMap<>();
    public static final Map<String, Integer> dpCodeIndexMap = new HashMap<>();

    static  {
        dpCodeMap.put("switch", SWITCH_DP_CODE);
        dpCodeMap.put("switch_led", SWITCH_DP_CODE);
        dpCodeMap.put("switch_1", SWITCH_DP_CODE);
        dpCodeMap.put("switch_2", SWITCH_DP_CODE);
        dpCodeMap.put("switch_3", SWITCH_DP_CODE);
        dpCodeMap.put("switch_4", SWITCH_DP_CODE);
        dpCodeMap.put("switch_5", SWITCH_DP_CODE);
        dpCodeMap.put("switch_6", SWITCH_DP_CODE);
        dpCodeMap.put("switch_7", SWITCH_DP_CODE);
        // "switch", "switch_led" and "switch_1" all share channel 0, so a reverse lookup by index
        // can match more than one code.
        dpCodeIndexMap.put("switch", 0);
        dpCodeIndexMap.put("switch_led", 0);
        dpCodeIndexMap.put("switch_1", 0);
        dpCodeIndexMap.put("switch_2", 1);
        dpCodeIndexMap.put("switch_3", 2);
        dpCodeIndexMap.put("switch_4", 3);
        dpCodeIndexMap.put("switch_5", 4);
        dpCodeIndexMap.put("switch_6", 5);
        dpCodeIndexMap.put("switch_7", 6);
    }

    /**
     * The JSON is parsed into a LinkedHashMap so commands follow the key order of the JSON. Keys
     * that are not switch codes are skipped, so a schema without switches gives an empty list.
     */
    @Override
    public List<DpCommand> parseDpCommands(String devId, Map<String, SchemaBean> schemaBeanMap, boolean isTuyaMesh) {
        String dpDataString = SchemaDpUtils.toDpJson(schemaBeanMap, devId);
        List<DpCommand> dpCommands = new ArrayList<>();
        Map<String, Object> realDps = JSON.parseObject(dpDataString, new TypeReference<LinkedHashMap<String, Object>>() {});
        Set<Map.Entry<String, Object>> set = realDps.entrySet();
        for (Map.Entry<String, Object> entry : set) {
            String dpId = entry.getKey();
            if(TextUtils.equals(dpCodeMap.get(dpId),SWITCH_DP_CODE)){
                int switchIndex = 0;
                // Both tables hold the same nine keys, so the default of 0 is only a fallback.
                if(dpCodeIndexMap.containsKey(dpId)){
                    switchIndex = dpCodeIndexMap.get(dpId);
                }
                if(entry.getValue() != null) {
                    // A non-null value must be a Boolean; any other type makes the cast throw
                    // ClassCastException.
                    dpCommands.add(createSwitchCommand((boolean) entry.getValue(), isTuyaMesh, switchIndex));
                }else {
                    dpCommands.add(createIndexedCommand(switchIndex));
                }
            }
        }
        return dpCommands;
    }

    @Override
    public List<DpCommand> createDefaultCommandList(){
        List<DpCommand> dpCommands = new ArrayList<>();
        // A single indexed command on channel 0; createStatusQueryCommands builds the same list.
        dpCommands.add(createIndexedCommand(0));
        return dpCommands;
    }

    /**
     * The flag chooses the secure or plain switch command; both get the CryptoManager secure key,
     * and the channel is set through the BaseDpCommand cast.
     */
    public DpCommand createSwitchCommand(boolean value, boolean isTuyaMesh, int switchIndex) {
        DpCommand switchCommand;
        if(isTuyaMesh) {
            switchCommand = new SecureSwitchCommand(value, CryptoManager.getInstance().getSecureKey());
        } else {
            switchCommand = new SwitchCommand(value, CryptoManager.getInstance().getSecureKey());
        }
        ((BaseDpCommand)switchCommand).setSwitchIndex(switchIndex);
        return switchCommand;
    }

    public DpCommand createIndexedCommand(int index) {
        DpCommand switchCommand = new IndexedSwitchCommand();
        ((BaseDpCommand)switchCommand).setSwitchIndex(index);
        return switchCommand;
    }

    @Override
    public List<DpCommand> createStatusQueryCommands(){
        List<DpCommand> dpCommands = new ArrayList<>();
        dpCommands.add(createIndexedCommand(0));
        return dpCommands;
    }

    @Override
    public String buildStatusJson(String meshId, MeshStatus meshStatus) {
        String nodeId = "";
        Map<String, Object> dpMap = new HashMap<>();
        // Only GenericOnOffStatus is decoded; any other status leaves dpMap empty, and the method
        // returns "".
        if(meshStatus instanceof GenericOnOffStatus) {
            GenericOnOffStatus genericOnOffStatus = (GenericOnOffStatus) meshStatus;
            int address = genericOnOffStatus.getSrcAddress();
            // Masking with 0xfff8 clears the low three bits to get the node's base address, and
            // the remainder (0–7) is the channel. Example: source 0x000B gives base 0x0008, nodeId
            // "0008" and index 3, which maps to switch_4.
            int mesh = address & 0xfff8;
            nodeId = String.format("%04x", mesh);
            int index = address - mesh;
            String dpCode = findDpCodeByIndex(SWITCH_DP_CODE, PluginManager.service(ITuyaDevicePlugin.class).getDevListCacheManager().getDev(meshId,nodeId), index);
            // A target state, when present, is reported in place of the present state.
            if(genericOnOffStatus.getTargetState() != null){
                dpMap.put(dpCode, genericOnOffStatus.getTargetState());
            }else {
                dpMap.put(dpCode, genericOnOffStatus.getPresentState());
            }
        }
        // If no code matches the channel, dpCode is "" and is still stored as a key, so the map is
        // not empty.
        if(dpMap.size() == 0){
            return "";
        }
        return mergeDpValues(JSON.toJSONString(dpMap), meshId, nodeId);
    }

    /**
     * With a cached device, the result is the first switch code in its schema whose table index
     * equals the channel, or "" if none matches. Without one, it falls back to the first
     * candidate, which depends on HashMap iteration order.
     */
    private String findDpCodeByIndex(String category, DeviceBean deviceBean, int index) {
        List<String> dpIds =findDpCodesByCategory(category);
        String dpCode = "";
        if(deviceBean != null) {
            Map<String, SchemaBean> schemaBeanMap = deviceBean.getSchemaMap();
            List<String> deviceDpCodes = new ArrayList<>();
            for (Map.Entry<String, SchemaBean> entry : schemaBeanMap.entrySet()) {
                for (String dpId : dpIds) {
                    if (TextUtils.equals(entry.getValue().getCode(), dpId)) {
                        deviceDpCodes.add(dpId);
                    }
                }
            }
            for (String dpId : deviceDpCodes) {
                if (dpCodeIndexMap.containsKey(dpId) && dpCodeIndexMap.get(dpId) == index) {
                    dpCode = dpId;
                    String message = "found dpCode:" + dpCode;
                    break;
                }
            }
        }else if(dpIds.size() > 0){
            dpCode = dpIds.get(0);
        }
        return dpCode;
    }

    /**
     * The JSON is first converted through the device schema when the device is cached. The cached
     * sub-device's data points are then overwritten with the converted values, so later cache
     * reads see the reported state. The converted string is returned even when no cache entry
     * exists.
     */
    public String mergeDpValues(String dpJson, String meshId, String nodeId) {
        DeviceRespBean deviceRespBean = PluginManager.service(ITuyaDevicePlugin.class).getDevListCacheManager().getSubDev(meshId, nodeId);
        String dpString = dpJson;
        DeviceBean deviceBean = PluginManager.service(ITuyaDevicePlugin.class).getDevListCacheManager().getDev(meshId, nodeId);
        if(deviceBean != null) {
            dpString = SchemaDpUtils.convertDps(deviceBean.getSchemaMap(), dpString);
        }
        if (deviceRespBean != null) {
            Map<String, Object> realDps = JSON.parseObject(dpString, new TypeReference<LinkedHashMap<String, Object>>() {});
            deviceRespBean.getDps().putAll(realDps);
        }
        return dpString;
    }

    private List<String> findDpCodesByCategory(String category) {
        List<String> dpCodes = new ArrayList<>();

        for (Map.Entry<String, String> entry : dpCodeMap.entrySet()) {
            if (TextUtils.equals(entry.getValue(), category)) {
                dpCodes.add(entry.getKey());
            }
        }
        return dpCodes;
    }


    /**
     * createCommandByCode passes its isGroup argument into this flag.
     */
    public DpCommand createSendCommand(List<DpCommandBean> commandBeans, boolean isTuyaMesh) {
        if (isTuyaMesh) {
            return new GroupDpCommand(commandBeans);
        } else {
            return new DpCommandBatch(commandBeans);
        }
    }

    /**
     * 构造DP指令Bean
     *
     * @param dpId   dpId
     * @param dpData dp值
     * @return {@link DpCommandBean}
     */
    public DpCommandBean buildDpCommandBean(String dpId, Object dpData, SchemaBean schemaBean) {
        DpCommandBean dpCommandBean = new DpCommandBean();
        dpCommandBean.setDpId(dpId);
        dpCommandBean.setDpValue(dpData);
        // For object-typed points the schema's inner type becomes the data point type. An enum
        // value is replaced by its position in the property's "range" array: with range
        // ["low","mid","high"], "mid" becomes 1, and an unknown value becomes -1. Enum data must
        // be a String, or the cast fails.
        if (schemaBean.getType().equals(DataTypeEnum.OBJ.getType())) {
            dpCommandBean.setDpType(schemaBean.getSchemaType());
            if (TextUtils.equals(schemaBean.getSchemaType(), "enum")) {
                JSONObject propertyObj = JSON.parseObject(schemaBean.getProperty());
                JSONArray values = propertyObj.getJSONArray("range");
                int index = -1;
                for (int i = 0; i < values.size(); i++) {
                    if (TextUtils.equals(values.getString(i), (String) dpData)) {
                        index = i;
                        break;
                    }
                }
                dpCommandBean.setDpValue(index);
            } else if (TextUtils.equals(schemaBean.getSchemaType(), "bitmap")) {
                // Bitmap points return null, and callers must handle that.
                L.e(TAG, "bitmap not support publish");
                return null;
            }
        } else {
            dpCommandBean.setDpType(schemaBean.getType());
        }
        return dpCommandBean;
    }

    public EnumMap<Result, Object> buildDpCommandResult(String dpCode, Object dpData, Map<String, SchemaBean> schemaBeanMap) {
        EnumMap<Result, Object> result = new EnumMap<>(Result.class);

        // 根据dpCode获取dpId
        String dpId = "";
        SchemaBean schemaBean = null;
        // The first schema entry whose code matches decides the dpId; no match returns null.
        for (Map.Entry<String, SchemaBean> entry : schemaBeanMap.entrySet()) {
            if (TextUtils.equals(entry.getValue().getCode(), dpCode)) {
                dpId = entry.getKey();
                schemaBean = entry.getValue();
                break;
            }
        }
        if (TextUtils.isEmpty(dpId) || schemaBean == null) {
            return null;
        }
        // 构造DpCommandBean
        DpCommandBean dpCommandBean = buildDpCommandBean(dpId, dpData, schemaBean);
        // DpId is set even when the bean is null for a bitmap point; EnumMap accepts null values.
        result.put(Result.DpId, dpId);
        result.put(Result.DpCommandBean, dpCommandBean);
        return result;
    }

    public DpCommand createCommandByCode(String dpCode, Object dpData, Map<String, SchemaBean> schemaBeanMap, boolean isGroup) {
        // 根据dpCode获取dpId
        String dpId = "";
        SchemaBean schemaBean = null;
        for (Map.Entry<String, SchemaBean> entry : schemaBeanMap.entrySet()) {
            if (TextUtils.equals(entry.getValue().getCode(), dpCode)) {
                dpId = entry.getKey();
                schemaBean = entry.getValue();
                break;
            }
        }
        if (TextUtils.isEmpty(dpId) || schemaBean == null) {
            return null;
        }
        // dpData为null，构造状态查询指令
        if (dpData == null) {
            List<String> dpIds = new ArrayList<>();
            dpIds.add(dpId);
            return createQueryCommand(dpIds);
        }
        // 构造DpCommandBean
        DpCommandBean dpCommandBean = buildDpCommandBean(dpId, dpData, schemaBean);
        if (dpCommandBean == null) {
            return null;
        }
        List<DpCommandBean> dpCommandBeanList = new ArrayList<>();
        dpCommandBeanList.add(dpCommandBean);
        // 构造指令
        return createSendCommand(dpCommandBeanList, isGroup);
    }

    /**
     * 构造DP状态查询指令
     *
     * @param dpIdList dp ID列表
     * @return dp指令实体类
     */
    public DpCommand createQueryCommand(List<String> dpIdList) {
        return new DpQueryCommand(dpIdList);
    }

    /**
     * 根据dpCode获取schema
     *
     * @param dpCode       dpCode
     * @return 匹配的schema，未找到时为null
     */
    public SchemaBean findSchemaByCode(String dpCode, Map<String, SchemaBean> schemaBeanMap) {
        SchemaBean target = null;

        // There is no break, so when several entries share a code the last one iterated wins,
        // while the lookups above take the first.
        for (Map.Entry<String, SchemaBean> entry : schemaBeanMap.entrySet()) {
            if (TextUtils.equals(dpCode, entry.getValue().getCode())) {
                target = entry.getValue();
            }
        }
        return target;
    }

    /**
     * Keys of the map that buildDpCommandResult returns.
     */
    public enum Result {
        /**
         * dpId
         */
        DpId,
        /**
         * DP指令
         */
        DpCommandBean
    }
}
