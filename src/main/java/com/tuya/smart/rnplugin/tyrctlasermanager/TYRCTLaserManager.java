/*
 * Exposes sweeper-map operations to React Native JavaScript as the native module
 * TYRCTLaserManager. Cloud calls for a file URL, the current path and the cloud config look up the
 * sweeper plugin service on every call. Each one answers through its success or error callback and
 * then records a tracking event with result 1 or 0. Map-state changes go to the
 * SweeperMapStateManager singleton, and some of them are posted to the main thread through
 * mHandler. LZ4 payloads are decompressed into a buffer sized by the caller and returned as
 * lowercase hex. Data-channel messages for the current device are re-emitted to JS as the
 * laserMqttEventData event.
 */
package com.tuya.smart.rnplugin.tyrctlasermanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.reactnativesweeper.bean.MapPointsData;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.android.sweeper.ITuyaSweeperDataListener;
import com.tuya.smart.android.sweeper.bean.SweeperDataBean;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaSweeperPlugin;
import com.tuya.smart.panel.reactnative.view.laserMap.Lz4Util;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import unnamed.JsonBridgeUtils;
import unnamed.LaserBitmapUtils;
import unnamed.SweeperTrackUtils;

/****
  Manager: TYRCTLaserManager
  Module:com.tuya.smart.rnplugin.tyrctlasermanager
*/
public class TYRCTLaserManager extends ReactContextBaseJavaModule implements ITYRCTLaserManagerSpec {


    private static final String TAG = "AbsTYRCTLaserManager";
    private Handler mHandler = new Handler(Looper.getMainLooper());
    public TYRCTLaserManager(ReactApplicationContext rc) {
        super(rc);
    }

    /**
     * Turns each byte into exactly two lowercase hex digits, so the result is twice as long as the
     * array. Masking with 0xFF keeps negative bytes from sign-extending. For example, byte -1
     * becomes 255 and then "ff", and byte 10 becomes "a" and is padded to "0a".
     */
    private static String byte2HexStr(byte[] b) {
        String stmp;
        StringBuilder sb = new StringBuilder("");
        for (int n = 0; n < b.length; n++) {
            stmp = Integer.toHexString(b[n] & 0xFF);
            sb.append((stmp.length() == 1) ? "0" + stmp : stmp);
        }
        return sb.toString();
    }


    /**
     * Returns an empty string when no activity is attached. Otherwise it returns the "devId" extra
     * of the intent that started the activity, which is null if that extra is absent.
     */
    private String getDeviceID(){
        Activity currentActivity = getCurrentActivity();
        if(currentActivity == null){
            return "";
        }
        Intent intent = currentActivity.getIntent();
        return intent.getStringExtra("devId");
    }

    @ReactMethod
    public void addLaserMapRectWithType(int state){
        final int finalState = state;
        L.i(TAG, "addLaserMapRectWithType is called state="+finalState);
        // The call returns to JS at once, and the rect is added later on the main thread.
        mHandler.post(new Runnable(){
            @Override
            public void run() {
                SweeperMapStateManager.getInstance().addMapRectWithType(finalState);
            }
        });
    }

    @ReactMethod
    public void getCloudFileUrl(String param,String type,final Callback successCallback, final Callback errorCallback) {
        ITuyaSweeperPlugin presenter = PluginManager.service(ITuyaSweeperPlugin.class);
        if(presenter != null){
            String p = presenter.getSweeperInstance().getCloudFileUrl(param,type);
            if(!TextUtils.isEmpty(p)){
                successCallback.invoke(p);
                SweeperTrackUtils.track("ty_me6rp2e9hcoyvihd7j3pc0qxuxrdjee4", SweeperTrackUtils.buildResult(getDeviceID(), "ty_sweeper_get_cloud_file_url", 1));
            }else{
                errorCallback.invoke("error");
                SweeperTrackUtils.track("ty_me6rp2e9hcoyvihd7j3pc0qxuxrdjee4", SweeperTrackUtils.buildResult(getDeviceID(), "ty_sweeper_get_cloud_file_url", 0));
            }
        }else{
            errorCallback.invoke("error");
            SweeperTrackUtils.track("ty_me6rp2e9hcoyvihd7j3pc0qxuxrdjee4", SweeperTrackUtils.buildResult(getDeviceID(), "ty_sweeper_get_cloud_file_url", 0));
        }
    }

    @ReactMethod
    public void getLaserMapPoints(Callback callback){
        MapPointsData mapPointsData = SweeperMapStateManager.getInstance().getMapPointsData();
        if (mapPointsData != null) {
            L.i(TAG, "getLaserMapPoints  "+mapPointsData);
        } else {
            mapPointsData = new MapPointsData();
        }
        if (mapPointsData.getData() == null) {
            mapPointsData.setData(new ArrayList<>());
        }
        callback.invoke(JsonBridgeUtils.toJsData(mapPointsData));
    }

    @ReactMethod
    public void getSweeperCurrentPath(String gid,final Callback successCallback, final Callback errorCallback){
        ITuyaSweeperPlugin presenter = PluginManager.service(ITuyaSweeperPlugin.class);
        if(presenter != null){
            presenter.getSweeperInstance().getSweeperCurrentPath(gid, new ITuyaResultCallback<SweeperPathBean>() {
                @Override
                public void onSuccess(SweeperPathBean sweeperPathBean) {
                    successCallback.invoke(JsonBridgeUtils.toJsData(sweeperPathBean));
                    SweeperTrackUtils.track("ty_c6ss1qq4k027sn4ecuztl5i7vu7by1yp", SweeperTrackUtils.buildResult(getDeviceID(), "ty_sweeper_get_sweeper_current_path", 1));
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    errorCallback.invoke(JsonBridgeUtils.toJsError(errorMessage));
                    SweeperTrackUtils.track("ty_c6ss1qq4k027sn4ecuztl5i7vu7by1yp", SweeperTrackUtils.buildErrorResult(getDeviceID(), "ty_sweeper_get_sweeper_current_path", 0, errorCode));
                }
            });
        }else{
            errorCallback.invoke("error");
            SweeperTrackUtils.track("ty_c6ss1qq4k027sn4ecuztl5i7vu7by1yp", SweeperTrackUtils.buildResult(getDeviceID(), "ty_sweeper_get_sweeper_current_path", 0));
        }
    }

    @ReactMethod
    public void laserBitmapToImageBase64(int width,int height,String baseStr,int xOffset,String gid,int colorInt,String colorType, final Callback successCallback, final Callback errorCallback){
        // Fully delegated; the current device ID is passed first so the helper can attribute its
        // own tracking.
        LaserBitmapUtils.bitmapToImageBase64(getDeviceID(), width, height, baseStr, xOffset, gid, colorInt,colorType, successCallback, errorCallback);
    }

    @ReactMethod
    public void laserDecompressLZ4(String data, int size,final Callback successCallback, final Callback errorCallback){
       long  start=System.nanoTime();
       if (TextUtils.isEmpty(data) || size <= 0) {
           errorCallback.invoke("");
           SweeperTrackUtils.track("ty_yadh7pwtjo7uwyqv5fgcfdqvcvkruzn4", SweeperTrackUtils.buildResult(getDeviceID(), "ty_sweeper_decompress_LZ4", 0));
       } else {
           byte[] bytesFromB64 = Base64.decode(data, Base64.DEFAULT);
           if(bytesFromB64==null){
               errorCallback.invoke("");
               SweeperTrackUtils.track("ty_yadh7pwtjo7uwyqv5fgcfdqvcvkruzn4", SweeperTrackUtils.buildResult(getDeviceID(), "ty_sweeper_decompress_LZ4", 0));
               return ;
           }
           byte[] output = new byte[size];
           // Returns the number of bytes written, and any value of zero or less is treated as
           // failure below.
           int decodeSize = Lz4Util.lz4DecompressSafe(bytesFromB64, output);

           if (decodeSize <= 0) {
               L.w(TAG, "laserDecompressLZ4 DecodeSize =" + decodeSize + " illegal");
               errorCallback.invoke("");
               SweeperTrackUtils.track("ty_yadh7pwtjo7uwyqv5fgcfdqvcvkruzn4", SweeperTrackUtils.buildResult(getDeviceID(), "ty_sweeper_decompress_LZ4", 0));
               return ;
           }
           // Copying into a buffer of exactly decodeSize bytes makes array() return only the
           // decoded bytes. For example, with size 1024 and decodeSize 300, the array has 300
           // bytes and the hex string has 600 characters.
           ByteBuffer byteBuff = ByteBuffer.allocate(decodeSize);
           byteBuff.put(output, 0, decodeSize);
           ((Buffer) byteBuff).flip();//rewind:重新读取; flip:做好读取的准备;
           byte[] bytes = byteBuff.array();
           // The value sent to JS is lowercase hex from byte2HexStr, not Base64.
           String base64Result = byte2HexStr(bytes);
           successCallback.invoke(base64Result);
           // Integer division truncates, so 2,750,000 ns is tracked as 2.
           long end=System.nanoTime();
           // elapsed time is reported in milliseconds
           SweeperTrackUtils.track("ty_yadh7pwtjo7uwyqv5fgcfdqvcvkruzn4", SweeperTrackUtils.buildDurationResult(getDeviceID(), "ty_sweeper_decompress_LZ4",(end-start)/1000000,1));
           String s =  " i="+bytesFromB64.length+" byte2HexStr size="+base64Result.length();
       }
    }

    @ReactMethod
    public void laserDecompressLZ4ToByte(String data, int size,final Callback successCallback, final Callback errorCallback){
        long  start=System.nanoTime();
        if (TextUtils.isEmpty(data) || size <= 0) {
            errorCallback.invoke("");
            SweeperTrackUtils.track("ty_34murzxva0pc51m1d2pmodgzyumfjkrz", SweeperTrackUtils.buildResult(getDeviceID(), "ty_sweeper_decompress_LZ4_to_byte", 0));
        } else {
            byte[] src = data.getBytes();
            byte[] output = new byte[size];
            int decodeSize = Lz4Util.lz4DecompressSafe(src, output);

            if (decodeSize <= 0) {
                L.w(TAG, "laserDecompressLZ4 DecodeSize =" + decodeSize + " illegal");
                errorCallback.invoke("");
                SweeperTrackUtils.track("ty_34murzxva0pc51m1d2pmodgzyumfjkrz", SweeperTrackUtils.buildResult(getDeviceID(), "ty_sweeper_decompress_LZ4_to_byte", 0));
                return ;
            }
            ByteBuffer byteBuff = ByteBuffer.allocate(decodeSize);
            byteBuff.put(output, 0, decodeSize);
            ((Buffer) byteBuff).flip();//rewind:重新读取; flip:做好读取的准备;
            byte[] bytes = byteBuff.array();
            String base64Result = byte2HexStr(bytes);
            successCallback.invoke(base64Result);
            long end=System.nanoTime();
            SweeperTrackUtils.track("ty_34murzxva0pc51m1d2pmodgzyumfjkrz", SweeperTrackUtils.buildDurationResult(getDeviceID(), "ty_sweeper_decompress_LZ4_to_byte",(end-start)/1000000,1));
            String s =  " byte2HexStr size="+base64Result.length();
        }
    }

    @Override
    public String getName() {
        // JS finds this module in NativeModules under this exact name.
        return "TYRCTLaserManager";
    }

    @ReactMethod
    public void startConnectSweeperDataChannel(){
        ITuyaSweeperPlugin presenter = PluginManager.service(ITuyaSweeperPlugin.class);
        if(presenter != null){
            presenter.getSweeperInstance().startConnectSweeperDataChannel(new ITuyaSweeperDataListener() {
                @Override
                public void onSweeperDataReceived(SweeperDataBean sweeperDataBean) {
                    // Calls getMapPath on the message before the device check, so every received
                    // message is logged.
                    L.i("---TYRCTLaserManager---",sweeperDataBean.getMapPath());
                    // only forward data that belongs to the device of the current panel
                    if(!TextUtils.isEmpty(sweeperDataBean.getDevId())  && sweeperDataBean.getDevId().equals(getDeviceID())){
                        // The bean is serialized with fastjson and then turned into a bridge map,
                        // because sendEvent takes a map, not a bean.
                        String jsonData= JSON.toJSONString(sweeperDataBean);
                        JsonBridgeUtils.sendEvent(getReactApplicationContext(),"laserMqttEventData",
                                JsonBridgeUtils.jsonToMap(jsonData));
                    }
                }
            });
        }
    }

    @ReactMethod
    public void stopConnectSweeperDataChannel(){

    }

    @ReactMethod
    public void updateCloudConfig(String jsonCloudJsonConfig,final Callback successCallback, final Callback errorCallback){
        ITuyaSweeperPlugin presenter = PluginManager.service(ITuyaSweeperPlugin.class);
        if(presenter != null){
            presenter.getSweeperInstance().updateCloudConfig(jsonCloudJsonConfig, new ITuyaCloudConfigCallback() {
                @Override
                public void onConfigSuccess(String jsonData) {
                    successCallback.invoke( jsonData);
                    SweeperTrackUtils.track("ty_xrki5ooe3mw9ygtdc7settkjqz5dwr8t", SweeperTrackUtils.buildResult(getDeviceID(), "ty_sweeper_update_cloud_config", 1));
                }

                @Override
                public void onConfigError(String errorCode, String errorMsg) {
                    errorCallback.invoke(JsonBridgeUtils.toJsError(errorMsg));
                    SweeperTrackUtils.track("ty_xrki5ooe3mw9ygtdc7settkjqz5dwr8t", SweeperTrackUtils.buildErrorResult(getDeviceID(), "ty_sweeper_update_cloud_config", 0, errorCode));
                }
            });
        }else{
            errorCallback.invoke("error");
            SweeperTrackUtils.track("ty_xrki5ooe3mw9ygtdc7settkjqz5dwr8t", SweeperTrackUtils.buildResult(getDeviceID(), "ty_sweeper_update_cloud_config", 0));
        }
    }

public void laserMqttEventData(ReadableMap readableMap){
    if(getReactApplicationContext() != null){
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("laserMqttEventData", readableMap);

    }
}

    @ReactMethod
    public void refreshStateView(){
        // Runs on the main thread, so it happens after this call has already returned to JS.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                SweeperMapStateManager.getInstance().refreshStateView(true);
            }
        });
    }

    @ReactMethod
    public void setLaserMapState(int state,Callback callback){
        L.i(TAG, "setLaserMapState is called status="+state+" callback="+callback);
        SweeperMapStateManager.getInstance().setLaserMapState(true, null, state);
        callback.invoke(state);
    }
}
