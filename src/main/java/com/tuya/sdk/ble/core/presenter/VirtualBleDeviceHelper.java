/*
 * Turns a dps JSON command for a virtual device into a simulated report. Each dp is checked
 * against the device schema, and two maps are built from the ones that pass: the local form, which
 * is returned and cached, and an upload form in which raw dps are re-encoded. uploadToServer then
 * reports the upload form to the cloud through BLEBusiness and merges the local form into the
 * device bean's cached dps.
 */
package com.tuya.sdk.ble.core.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.sdk.ble.core.analysis.BleAnalysisLogUtil;
import com.tuya.sdk.ble.core.business.BLEBusiness;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.connect.DpsSender;
import com.tuya.sdk.ble.core.utils.ASCUtils;
import com.tuya.sdk.ble.core.utils.DevUtil;
import com.calverex.smart.android.common.utils.Base64;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.device.enums.DataTypeEnum;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class VirtualBleDeviceHelper {
    private static final String TAG = "VirtualBleDeviceHelper";
    private static BLEBusiness bleBusiness = new BLEBusiness();

    /**
     * Returns "" when the device is missing or not virtual, or when combineSendDps yields no dp
     * ids; returns "{}" without uploading when no dp passes the schema checks.
     */
    public static String virtualDeviceDps(final String mDevId, String dpsStr) {
        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(mDevId);
        if(deviceBean==null || !deviceBean.isVirtual()){
            return  "";
        }
        // The combine result serves only as a gate here; its lists are not otherwise used.
        DpsSender.Combine combineResult = DpsSender.combineSendDps(0, mDevId, dpsStr);
        if (combineResult.dpIdList == null || combineResult.dpTypeList == null || combineResult.valueList == null || combineResult.dpIdList.size() == 0) {
            L.e(TAG, "sendDps dpIdList is empty");
            return "";
        }
        Map<String, SchemaBean> schemaMap = deviceBean.getSchemaMap();
        // The LinkedHashMap keeps the input order while iterating, but the output maps are
        // HashMaps, so the returned JSON does not keep that order.
        Map<String, Object> dpsMap = JSONObject.parseObject(dpsStr, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        Iterator<Map.Entry<String, Object>> iterator = dpsMap.entrySet().iterator();
        Map<String, Object> dpsJsonMap = new HashMap<>();
        Map<String, Object> uploadMap = new HashMap<>();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> next = iterator.next();
            // Keys absent from the schema are skipped with a log, not rejected as a whole.
            SchemaBean schemaBean = schemaMap.get(String.valueOf(next.getKey()));
            if (schemaBean == null) {
                L.e(TAG, "updateDpStatus: checkResult is false, dpId not contain: schemaBean is null");
                continue;
            }
            // For example, a schema bool dp "1" with value true, if the check accepts it, lands as
            // "1": true in both maps. For a raw dp, the local map keeps the hex text while the
            // upload map holds the converted form.
            if (DevUtil.checkReceiveCommand(schemaBean, String.valueOf(next.getKey()), next.getValue())) {
                dpsJsonMap.put(String.valueOf(next.getKey()), next.getValue());
                uploadMap.put(String.valueOf(next.getKey()), next.getValue());
                // raw dps are uploaded as base64 of the hex bytes
                if (TextUtils.equals(DataTypeEnum.RAW.getType(), schemaBean.getType())) {
                    uploadMap.put(String.valueOf(next.getKey()), ASCUtils.byteToString(Base64.encodeBase64(ASCUtils.hexString2bytes(String.valueOf(next.getValue())))));
                }
            }
        }
        final String dps = new JSONObject(dpsJsonMap).toString();
        if (TextUtils.isEmpty(dps) || TextUtils.equals(dps, "{}")) {
            L.e(TAG, "updateDpStatus: dps is null ****************************");
        } else {
            uploadToServer(deviceBean, mDevId, 0, dps, new JSONObject(uploadMap).toString());
        }
        return  dps;
    }


    /**
     * dpsStr is the local form, used for the event record and the cache; finalDps is the upload
     * form sent to the cloud; sendType is passed through unchanged.
     */
    private static void uploadToServer(DeviceBean deviceBean, String mDevId, int sendType, String dpsStr, String finalDps) {
        L.d(TAG, "uploadToServer uploadDps " + finalDps + " mDevId  = " + mDevId);
        BleAnalysisLogUtil.dpsEventRecord(mDevId, dpsStr, false);
        Map<String, Object> dpsMap = JSONObject.parseObject(dpsStr, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        updateDpsToCloud(mDevId, sendType, finalDps);
        if (deviceBean != null) {
            Map<String, Object> oldDps = deviceBean.getDps();
            // merge the new dps into the cached ones once any value is missing or changed
            for (Map.Entry<String, Object> next : dpsMap.entrySet()) {
                String key = next.getKey();
                L.d(TAG, "oldDps:" + oldDps.get(key));
                // For example, with cached {1:true, 2:5} and new {1:true, 2:6}, key 1 matches and
                // is skipped, key 2 differs, so the cache becomes {1:true, 2:6}.
                if (oldDps.get(key) != null && next.getValue().equals(oldDps.get(key))) {
                    continue;
                }
                oldDps.putAll(dpsMap);
                break;

            }
        }
    }

    /**
     * The report is asynchronous, and both outcomes are only logged: there is no retry, and the
     * caller is not told the result.
     */
    private static void updateDpsToCloud(String mDevId, int sendType, String dps) {
        bleBusiness.bleDeviceDpReport(mDevId, dps, sendType, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String s) {
                L.d(TAG, "bleDeviceDpReport  onFailure:" + businessResponse.getErrorCode() + "  " + businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String s) {
                L.d(TAG, "bleDeviceDpReport  onSuccess " + result);
            }
        });
    }
}
