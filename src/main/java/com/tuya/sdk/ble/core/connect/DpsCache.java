package com.tuya.sdk.ble.core.connect;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.sdk.ble.BusinessLog;
import com.tuya.sdk.ble.core.analysis.BleAnalysisLogUtil;
import com.tuya.sdk.ble.core.bean.BLEDpBean;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.business.BLEBusiness;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.channel.ChannelDataCache;
import com.tuya.sdk.ble.core.utils.ASCUtils;
import com.tuya.sdk.ble.core.utils.DevUtil;
import com.tuya.smart.android.common.utils.Base64;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.calverex.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Validates BLE dp reports against the device schema, keeps a merged snapshot of every accepted
 * dp, uploads changes to the cloud and forwards them to the handler as message 300.
 */
public class DpsCache {
    private DeviceBean deviceBean;
    private static final String TAG = "tyble_DpsCache";
    private String devId;
    private BLEDpResponseBean mAllDpBLEDpResponseBean = null;
    private BLEBusiness bleBusiness = new BLEBusiness();
    private ChannelDataCache dataCache = new ChannelDataCache();
    private AtomicInteger count = new AtomicInteger(0);
    private String mAddress;
    private Handler mHandler;
    /**
     * The handler receives message 300 with a Result carrying the dp JSON, so it must not be null
     * once reports arrive.
     */
    public DpsCache(Handler mHandler) {
        this.mHandler = mHandler;
    }
    /**
     * Must be called before updateDpStatus, which returns early while devId is empty.
     */
    public void setDeviceId(String address,String devId) {
        this.devId = devId;
        mAddress = address;
        deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
        dataCache.setInfo(devId,address);
    }
    public void resetCount(){
        count.set(0);
    }
    private void addCount(){
        count.incrementAndGet();
    }

    /**
     * The count is incremented even for reports that are later rejected, so it counts calls rather
     * than accepted reports.
     */
    public void updateDpStatus(int dpsTime, BLEDpResponseBean dpResponseBean) {
        addCount();
        if(dpResponseBean == null){
            L.e(TAG, "updateDpStatus: dpResponseBean is null");
            saveConfigLog("updateDpStatus: dpResponseBean is null");
            return;
        }
        if(TextUtils.isEmpty(devId)){
            L.e(TAG, "updateDpStatus: getVirtualDevId is null");
            saveConfigLog("updateDpStatus: getVirtualDevId is null");
            return;
        }
        // The device bean is fetched again on every report, so the current schema and online state
        // are used.
        deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId);

        if(deviceBean == null){
            L.e(TAG, "updateDpStatus: deviceBean get is null");
            saveConfigLog("updateDpStatus: deviceBean get is null");
            return;
        }
        Map<String, SchemaBean> schemaMap = deviceBean.getSchemaMap();
        Map<String, Object> jsonMap = new HashMap<>();
        Map<String, Object> dataMap = new HashMap<>();
        // A dp whose id is missing from the schema is skipped, while a dp that fails the value
        // check aborts the whole report, and nothing from it is uploaded.
        for (BLEDpBean item : dpResponseBean.getDpList()) {
            L.d(TAG, "updateDpStatus " + item);
            SchemaBean schemaBean = schemaMap.get(String.valueOf(item.getId()));
            if (schemaBean != null) {
                Object dpValueEnum;
                // Type 4 is enum: the raw index is mapped to its schema value. Every other type is
                // decoded without the schema.
                if (item.getType() == 4) {
                    dpValueEnum = item.getDpValueEnum(schemaBean);
                } else {
                    dpValueEnum = item.getDpValueExceptEnum();
                }
                boolean checkResult = DevUtil.checkReceiveCommand(schemaBean, String.valueOf(item.getId()), dpValueEnum);
                L.d(TAG,"updateDpStatus: checkResult " +checkResult);
                if(checkResult){
                    if(dpValueEnum != null){
                        jsonMap.put(String.valueOf(item.getId()), dpValueEnum);
                        dataMap.put(String.valueOf(item.getId()), dpValueEnum);
                    }
                    // The snapshot holds at most one entry per dp id: an existing entry is removed
                    // and the new item is appended at the end.
                    if(mAllDpBLEDpResponseBean != null ) { //如果不等于空
                        BLEDpBean temp = null;
                        for(BLEDpBean dp : mAllDpBLEDpResponseBean.getDpList()){
                            if(dp.getId() == item.getId()){
                                temp = dp;
                                break;
                            }
                        }
                       if(temp != null){
                           mAllDpBLEDpResponseBean.getDpList().remove(temp);//已存在则替换
                           mAllDpBLEDpResponseBean.getDpList().add(item);
                       }else{
                           mAllDpBLEDpResponseBean.getDpList().add(item);
                       }
                    }else{
                        mAllDpBLEDpResponseBean = new BLEDpResponseBean();
                        mAllDpBLEDpResponseBean.setType(4);
                        mAllDpBLEDpResponseBean.getDpList().add(item);
                    }
                    // Raw (type 0) data goes to the cloud as Base64 text, replacing any value
                    // stored under the same id. jsonMap keeps the decoded value for local
                    // listeners.
                    if (item.getType() == 0){
                        dataMap.put(String.valueOf(item.getId()),  ASCUtils.byteToString(Base64.encodeBase64(item.getData())));
                    }
                }else{
                    saveConfigLog("updateDpStatus: checkResult is false, dpValue is illegal dpValue = [" + dpValueEnum+"]");
                    return;
                }
            }else {
                L.e(TAG, "updateDpStatus: checkResult is false, dpId not contain: schemaBean is null");
                saveConfigLog("updateDpStatus: checkResult is false, dpId not contain: schemaBean is null");
            }
        }

        String jsonString = new JSONObject(jsonMap).toString();
        if(mAllDpBLEDpResponseBean != null){
            L.i(TAG,"mAllDpBLEDpResponseBean:" + mAllDpBLEDpResponseBean);
        }

        L.d(TAG, "jsonString:" + jsonString);
        saveConfigLog("[dps]dpsTime = "+dpsTime+",jsonString:" + jsonString+",count = "+count.get());
        // For devices that have Wi-Fi, BLE dps are neither uploaded nor dispatched while the
        // device is online in the cloud or locally. The snapshot above is still updated.
        if (deviceBean.getProductBean().hasWifi()) {
            if(deviceBean.isCloudOnline() || deviceBean.getIsLocalOnline()){
                L.i(TAG," no upload ble dps:  isCloudOnline = "+deviceBean.isCloudOnline()+"， localOnline = "+deviceBean.getIsLocalOnline());
                return;
            }
        }
        // An empty map serialises to "{}", so reports with no accepted dps send nothing.
        if (TextUtils.isEmpty(jsonString) || TextUtils.equals(jsonString, "{}")) {
            L.e(TAG, "updateDpStatus: dps is null ****************************");
        }else{
            uploadToServer(devId,dpsTime,jsonString,new JSONObject(dataMap).toString());
            // 300: dp 上报消息
            Message message = mHandler.obtainMessage(300);
            message.obj = new Result(jsonString);
            mHandler.sendMessage(message);
        }

    }

    /**
     * Sends the dps to the cloud and merges them into the bean's cached dps. All new dps are
     * copied in at the first key whose value is absent or different. If every key is already
     * equal, nothing is copied.
     */
    private void uploadToServer(String mDevId, int dpsTime, String jsonString,String  dataMap) {
        L.d(TAG, "uploadToServer onDpUpdate " + jsonString + " mDevId  = " + mDevId);
        BleAnalysisLogUtil.dpsEventRecord(mDevId,jsonString,false);
        LinkedHashMap dpsMap = JSONObject.parseObject(jsonString, new TypeReference<LinkedHashMap<String, Object>>(){});
        updateDpsToCloud(dpsTime,dataMap);
        if(deviceBean != null){
            Map oldDp = deviceBean.getDps();
            for (Object entry : dpsMap.entrySet()) {
                String key = (String) ((Map.Entry) entry).getKey();
                L.d(TAG,"oldDps:"+oldDp.get(key));
                if(oldDp.get(key) != null && (oldDp.get(key) == null || ((Map.Entry) entry).getValue().equals(oldDp.get(key)))){
                    continue;
                }else{
                    oldDp.putAll(dpsMap);
                    break;
                }

            }
        }
    }

    /**
     * Re-uploads dps that were stored earlier after a failed report. This does nothing until
     * setDeviceId has given the cache a device id.
     */
    public void uploadCache(){
        L.d(TAG, "uploadCache: dataCache.devId = "+dataCache.getDeviceId());
        if(!TextUtils.isEmpty(dataCache.getDeviceId())){
            dataCache.uploadHistory();
        }
    }

    public BLEDpResponseBean getAllDpBLEDpResponseBean() {
        return mAllDpBLEDpResponseBean;
    }

    /**
     * 蓝牙dp上报到服务端，失败时写入缓存
     */
    private void updateDpsToCloud(int dpsTime, String dps) {
        // On failure, the payload and its timestamp go to dataCache, so uploadCache can retry them
        // later.
        bleBusiness.bleDeviceDpReport(devId, dps, dpsTime, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                L.d(TAG, "bleDeviceDpReport  onFailure:" + businessResponse.getErrorCode() + "  " + businessResponse.getErrorMsg());
                saveConfigLog("[dps]upload to server:error = " + businessResponse.getErrorMsg());
                dataCache.saveDpsToCache(dpsTime, dps);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                L.d(TAG, "bleDeviceDpReport  onSuccess " + aBoolean);
                saveConfigLog("[dps]upload to server:" + aBoolean);
            }
        });
    }

    private void saveConfigLog(String log){
        BusinessLog.mInstance.saveConfigLog(mAddress,log);
    }
}
