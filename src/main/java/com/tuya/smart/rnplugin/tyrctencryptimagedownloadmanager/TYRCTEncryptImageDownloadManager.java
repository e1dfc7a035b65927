/*
 * React Native module that queues encrypted image and video download tasks and starts them once
 * write-storage permission is granted. saveToAlbum and startVideoDownload each build a bean with a
 * random task id and add it to the matching manager. Each then records in currentType which
 * manager to start and asks the current activity for permission. The permission callback, or
 * requestPermission itself below Android M, calls gotoDownLoad, which starts the manager named by
 * currentType. saveVideoToAlbum and cancelVideoDownload go straight to the video manager with no
 * permission request.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean.ImageDownLoadBean;
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean.VideoDownLoadBean;

import java.util.UUID;

import unnamed.DialogHelper;
import unnamed.ImageDownloadManager;
import unnamed.VideoDownloadManager;

public class TYRCTEncryptImageDownloadManager extends ReactContextBaseJavaModule
    implements ITYRCTEncryptImageDownloadManagerSpec,PermissionListener                     
 {

  private DialogHelper dialogHelper;
  private ImageDownloadManager imageManager;
  private VideoDownloadManager videoManager;
  /**
   * Sent with the permission request so onRequestPermissionsResult acts only on results carrying
   * this code.
   */
  private final static int REQUEST_WRITE_STORAGE = 17001;
  /**
   * 0 until a task is queued, 1 after saveToAlbum, 2 after startVideoDownload; gotoDownLoad starts
   * nothing for 0, and a later call overwrites an earlier value before the permission result
   * arrives.
   */
  private int currentType  =0;

  public TYRCTEncryptImageDownloadManager(ReactApplicationContext reactContext) {
    super(reactContext);
    imageManager = new ImageDownloadManager(reactContext);
    videoManager = new VideoDownloadManager(reactContext);
    dialogHelper = new DialogHelper(reactContext);
  }

  @Override
  public String getName() {
    return "TYRCTEncryptImageDownloadManager";
  }

  @ReactMethod
  public void saveToAlbum(String imagePath, String encryptKey, Callback successCb, Callback failureCb) {


    // Invalid input returns silently, so neither callback fires for an empty path or key.
    if(TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(encryptKey)){
      return;
    }if(successCb==null){
    return;
     }
    if(failureCb ==null){
      return;
    }
    ImageDownLoadBean imageDownLoadBean = new ImageDownLoadBean();

    // A random UUID gives each queued task its own id.
    imageDownLoadBean.setTaskId(UUID.randomUUID().toString());
    imageDownLoadBean.setImagePath(imagePath);
    imageDownLoadBean.setEncryptKey(encryptKey);
    imageDownLoadBean.setSuccessCb((Callback) successCb);
    imageDownLoadBean.setFailureCb((Callback) failureCb);
    // The task is queued before permission is asked; with no current activity it stays queued and
    // this call starts nothing.
    imageManager.addTask(imageDownLoadBean);
    currentType =1;
    Activity activity = this.getCurrentActivity();
    if(activity !=null){
      requestPermission(activity);
    }
  }

  private void gotoDownLoad() {
    // Case 1 starts the image manager and case 2 starts the video manager.
    switch (currentType){
      case 1:
        imageManager.startDownload();
        break;
      case 2:
        videoManager.startDownload();
    }

  }


  @ReactMethod
  public void saveVideoToAlbum(String videoPath, Callback successCb, Callback failureCb) {
    // Null callbacks return silently; an empty path instead reports through failureCb with no
    // arguments.
    if(successCb==null){
      return;
    }
     if(failureCb ==null){
      return;
    }
    if(TextUtils.isEmpty(videoPath)){
      failureCb.invoke();
      return;
    }
    videoManager.saveToAlbum(videoPath);
    // Fires right after the manager call returns, without checking any result from it.
    successCb.invoke();
  }


  @ReactMethod
  public void startVideoDownload(String videoPath, String encryptKey, String fileId, String deviceId, Callback successCb) {
    // Any empty argument or a null callback returns without a callback, since this call has no
    // failure callback.
    if(TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(encryptKey)||TextUtils.isEmpty(fileId)||TextUtils.isEmpty(deviceId)){
      return;
    }
    if(successCb==null){
      return;
    }

    VideoDownLoadBean videoDownLoadBean = new VideoDownLoadBean();

    videoDownLoadBean.setTaskId(UUID.randomUUID().toString());

    videoDownLoadBean.setVideoPath(videoPath);
    videoDownLoadBean.setEncryptKey(encryptKey);
    videoDownLoadBean.setFileId(fileId);
    videoDownLoadBean.setDeviceId(deviceId);
    videoDownLoadBean.setSuccessCb((Callback) successCb);
    videoManager.addTask(videoDownLoadBean);
    currentType =2;
    Activity activity = this.getCurrentActivity();
    if(activity !=null){
      requestPermission(activity);
    }
  }

  @ReactMethod
  public void cancelVideoDownload(String taskId) {
    if(TextUtils.isEmpty(taskId)){
      return;
    }
    // Empty ids are ignored above; any other id is handed to the video manager unchecked.
    videoManager.cancelTask(taskId);
    
  }
  @Override
  public void onCatalystInstanceDestroy() {
    super.onCatalystInstanceDestroy();
    // Both managers are released after the base teardown.
    imageManager.release();
    videoManager.release();
  }

  private void requestPermission(Activity activity) {
    // On M and above permission is requested at runtime and the download starts only from the
    // permission callback; below M it starts at once.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // An activity that cannot route permission results makes the calling React method throw
      // UnsupportedOperationException.
      if (!(activity instanceof PermissionAwareActivity)) {
        String message =
            activity.getClass().getSimpleName()
                + " must implement "
                + PermissionAwareActivity.class.getSimpleName();
        throw new UnsupportedOperationException(message);
      }
      ((PermissionAwareActivity) activity)
          .requestPermissions(
              new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
              REQUEST_WRITE_STORAGE,this);
      return;
    } else {
      gotoDownLoad();
    }
  }

  @Override
  public boolean onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {

    if (requestCode == REQUEST_WRITE_STORAGE) {
      // An empty grantResults counts as denied and shows the permission dialog.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        gotoDownLoad();
      }else{
        //提示
        dialogHelper.showPermissionDenied();
      }
    }
    // True is returned for every request code, including ones this module did not send.
    return true;
  }

  /**
   * Forwards params to JS listeners as a videoDownloadProgress device event, or does nothing when
   * no React context is available.
   */
  public void videoDownloadProgress(ReadableMap params) {
    if (getReactApplicationContext() == null) {
      return;
    }
    getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit("videoDownloadProgress",params);
  }
}
