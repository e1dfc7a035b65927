/*
 * Turns a DP command JSON into three parallel lists of DP ids, type codes and encoded payloads.
 * combineSendDps records the command, validates it with DevUtil.checkSendCommand, then encodes
 * each key by its schema type through one helper per type. When parsing or the check fails, or the
 * device bean is missing, the returned Combine has all three lists null.
 */
package com.tuya.sdk.ble.core.connect;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.sdk.ble.core.analysis.BleAnalysisLogUtil;
import com.tuya.smart.camera.camerasdk.bean.EnumSchemaExBean;
import com.tuya.sdk.ble.core.bean.RequestPackage;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.utils.ASCUtils;
import com.tuya.sdk.ble.core.utils.DevUtil;
import com.tuya.sdk.ble.core.utils.TByteUtil;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.device.enums.DataTypeEnum;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DpsSender {
    /**
     * Index i in each list describes one DP: its id, its type code (0 raw, 1 bool, 2 value, 3
     * string, 4 enum) and its payload.
     */
    public static class Combine{
        public List<Integer> dpIdList;
        public List<Integer> dpTypeList;
        public List<RequestPackage> valueList;
    }
    /**
     * byteSort 0 selects little-endian encoding for value DPs, and any other number selects
     * big-endian.
     */
    public static Combine combineSendDps(int byteSort, String mDevId, String dps){
        BleAnalysisLogUtil.dpsEventRecord(mDevId, dps,true);
        Combine combine = new Combine();
        // The LinkedHashMap keeps the JSON key order, so the lists follow the order of keys in
        // dps.
        LinkedHashMap dataMap = JSONObject.parseObject(dps,new TypeReference<LinkedHashMap<String, Object>>(){});
        if(dataMap != null && DevUtil.checkSendCommand(mDevId,dataMap)){
            DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(mDevId);
            if(deviceBean == null) return combine;
            Map<String, SchemaBean> schemaMap = deviceBean.getSchemaMap();
            List<Integer> dpIdList = new ArrayList<>();
            List<Integer> dpTypeList = new ArrayList<>();
            List<RequestPackage> valueList = new ArrayList<>();
            // Keys without a schema entry are skipped. A key whose schema type is none of the
            // listed cases is skipped as well, so the three lists stay equal in length.
            for (Object id :dataMap.entrySet()){
                String key = (String)((Map.Entry)id).getKey();
                Object value = ((Map.Entry)id).getValue();
                SchemaBean schemaBean = schemaMap.get(key);
                if(schemaBean == null){
                    continue;
                }
                if(TextUtils.equals(schemaBean.getType(), DataTypeEnum.OBJ.getType())){
                    switch (schemaBean.getSchemaType()){
                        case "enum":
                            dpTypeList.add(4);
                            valueList.add(getEnumPackage(schemaBean,value));
                            break;
                        case "bool":
                            dpTypeList.add(1);
                            valueList.add(getBoolPackage(value));
                            break;
                        case "string": //string
                            dpTypeList.add(3);
                            valueList.add(getStringPackage(value));
                            break;
                        case "value": //value
                            dpTypeList.add(2);
                            valueList.add(getValuePackage(byteSort,value));
                            break;
                    }
                }else if (TextUtils.equals(schemaBean.getType(),DataTypeEnum.RAW.getType())){
                    dpTypeList.add(0);
                    valueList.add(getRawPackage(value));
                }
                // Each pass adds at most one type, so the id is added only when this pass encoded
                // one; a non-numeric key throws NumberFormatException.
                if(dpTypeList.size() > dpIdList.size()){
                    dpIdList.add(Integer.parseInt(key));
                }
            }
            combine.dpIdList = dpIdList;
            combine.dpTypeList = dpTypeList;
            combine.valueList = valueList;
            return combine;
        }
        return combine;
    }
    private static RequestPackage getRawPackage(Object value) {
        // The payload is whatever HexUtil.hexStringToBytes makes of the value's string form.
        RequestPackage requestPackage = new RequestPackage(HexUtil.hexStringToBytes(String.valueOf(value)));
        return requestPackage;
    }
    /**
     * The value must be an Integer, or the cast throws ClassCastException; byteSort 0 uses
     * intToByteArrayLE and any other number uses intToByteArray.
     */
    private static RequestPackage getValuePackage(int byteSort,Object value) {
        byte[] valueBytes;
        if(byteSort == 0){
            valueBytes = TByteUtil.intToByteArrayLE(((Integer) value).intValue());
        }else{
            valueBytes = TByteUtil.intToByteArray(((Integer) value).intValue());
        }

        RequestPackage requestPackage = new RequestPackage(valueBytes);
        return requestPackage;
    }

    /**
     * String DPs carry the bytes ASCUtils.stringToByte makes from the value's text, with no length
     * added here.
     */
    private static RequestPackage getStringPackage(Object value) {
        byte[] bytes = ASCUtils.stringToByte(String.valueOf(value));
        RequestPackage requestPackage = new RequestPackage(bytes);
        return requestPackage;
    }

    /**
     * Encodes one byte, 0x01 for true and 0x00 for false; the value must be a Boolean or the cast
     * throws.
     */
    private static RequestPackage getBoolPackage(Object value) {

        RequestPackage requestPackage = new RequestPackage(1);
        requestPackage.getData()[0] = (byte) ((boolean)value ? 0x01 : 0x00);
        return requestPackage;
    }

    /**
     * Sends the position of the value in the schema's enum range as one byte, so with range [low,
     * mid, high], mid gives 1. A value not in the range gives -1, stored as 0xFF.
     */
    private static RequestPackage getEnumPackage(SchemaBean schemaBean, Object value) {
        EnumSchemaExBean enumSchemaExBean  = JSONObject.parseObject(schemaBean.getProperty(),EnumSchemaExBean.class);
        ArrayList<String> range = new ArrayList<>();
        range.addAll(enumSchemaExBean.getRange());
        int index = range.indexOf(value);
        RequestPackage requestPackage = new RequestPackage(1);
        requestPackage.getData()[0] = (byte)index;
        return requestPackage;
    }



}
