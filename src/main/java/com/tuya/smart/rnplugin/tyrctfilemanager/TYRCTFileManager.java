/*
 * Bridges file uploads to React Native JavaScript. uploadFile queues one file with an upload
 * manager and answers at once with a new task id, which cancelUploadFile later uses to stop it.
 * The manager is created on the first upload and torn down when the host is destroyed, so the next
 * upload builds a fresh one.
 */
package com.tuya.smart.rnplugin.tyrctfilemanager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.rnplugin.trctfilemanager.bean.UploadFileBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.FileUploadManager;

public class TYRCTFileManager extends ReactContextBaseJavaModule implements ITYRCTFileManagerSpec, LifecycleEventListener {
  /**
   * Null until the first upload and again after onHostDestroy; cancelUploadFile does nothing while
   * it is null.
   */
  private FileUploadManager mUploadManager;

  public TYRCTFileManager(ReactApplicationContext reactContext) {
    super(reactContext);
    // Registering for lifecycle events is what lets onHostDestroy release the upload manager.
    reactContext.addLifecycleEventListener(this);
  }

  @ReactMethod
  public void cancelUploadFile(String taskId) {
    if (null != mUploadManager) {
      mUploadManager.cancelTask(taskId);
    }
  }

  @Override
  public void onCatalystInstanceDestroy() {
    super.onCatalystInstanceDestroy();
  }

  @Override
  public String getName() {
    return "TYRCTFileManager";
  }

  @Override
  public void onHostResume() {
  }

  @Override
  public void onHostPause() {
  }

  @Override
  public void onHostDestroy() {
    if (null != mUploadManager) {
      mUploadManager.destroy();
      // Setting it to null makes the next uploadFile create a new manager instead of reusing the
      // destroyed one.
      mUploadManager = null;
    }
  }


  public void onUploadProgress(ReadableMap data) {
    this.getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onUploadProgress", data);
  }

  @ReactMethod
  public void uploadFile(ReadableMap params, final Callback callback) {
    String devId = params.getString("devId");
    // The fileName parameter carries the local path of the file to send.
    String filePath = params.getString("fileName");
    String contentType = params.getString("contentType");
    String bizType = params.getString("bizType");
    if (null == mUploadManager) {
      mUploadManager = new FileUploadManager(getReactApplicationContext());
    }
    List<UploadFileBean> uploadBeanList = new ArrayList<>();
    // A random UUID names the task. JS receives it before the upload finishes and passes it back
    // to cancel the upload.
    String taskId = UUID.randomUUID().toString();
    UploadFileBean uploadFileBean = new UploadFileBean(devId, filePath, contentType, taskId, bizType);
    uploadBeanList.add(uploadFileBean);
    mUploadManager.startTasks(uploadBeanList);
    WritableMap callbackData = Arguments.createMap();
    callbackData.putString("taskId", taskId);
    callbackData.putString("fileName", filePath);
    callbackData.putString("msg", "");
    callback.invoke(callbackData);
  }
}
