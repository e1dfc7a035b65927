/*
 * Pushes files to BLE devices on behalf of JS as a React Native module. postFileTransfer and
 * postFileTransferV2 first emit a progress 0 event, then either read a file: URI directly or
 * download the path through FileDownService and read the downloaded file. blePushFile builds a
 * FileTransferInfo from the bytes, sets a callback on the shared FilePushManager and then starts
 * the transfer; progress goes out as postFileProgress events and the result goes to the JS success
 * or error callback. isDownOk marks devices with a push under way, so a later download failure for
 * them stays silent. cancelFileTransfer acts on the download status of a file identifier, and
 * module teardown clears FilePushManager and the download service.
 */
package com.calverex.smart.rnplugin.trctblefilepushmanager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tuya.sdk.ble.core.bean.FileTransferInfo;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.file.download.FileDownService;

import java.util.HashMap;

public class TRCTBleFilePushManager  extends ReactContextBaseJavaModule implements ITRCTBleFilePushManagerSpec{

    /**
     * Maps a device id to true from the moment its bytes are read until the push reports success
     * or error; only a true entry changes what a failed download does.
     */
    private final HashMap<String, Boolean> isDownOk = new HashMap<>();
    private final FileDownService downService;
    public TRCTBleFilePushManager(ReactApplicationContext reactContext) {
        super(reactContext);
        L.i("FileDownManager", "TRCTBleFilePushManager initialize");
        // Looked up once. When the lookup gives null, postFileTransfer, postFileTransferV2 and
        // cancelFileTransfer return at once without calling either JS callback.
        this.downService = (FileDownService) MicroContext.d().a(FileDownService.class.getName());
    }

    /**
     * isLocal true reads filepath as a filesystem path; false opens it as a URI through the
     * current activity's content resolver.
     */
    private void blePushFile(String filepath, final String devId, final int fileId, final String fileIdentifier,
                             final int fileVersion, final int fileType, final Callback successCallback, final  Callback errorCallback, boolean isLocal) {
        L.i("FileDownManager", "onSuccess: " + filepath);
        byte[] data;
        try {
            if (isLocal) {
                data = FileUtils.readBytesFromPath(filepath);
            } else {
                data = FileUtils.readBytesFromUri(getCurrentActivity(), filepath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e("file_download", "path to bytearray error:" + e.getMessage());

            WritableMap writableMap = Arguments.createMap();
            writableMap.putInt("code", -1);
            writableMap.putString("msg", e.getMessage());
            // A read failure ends here with code -1 and the exception message, before isDownOk is
            // set and before any transfer starts.
            callbackDoubleCheck(errorCallback,  writableMap);

            return;
        }
        // Set before the transfer starts, and removed when the push succeeds or fails.
        isDownOk.put(devId, true);
        L.i("FileDownManager", "download is ok data size:" + data.length);

        FileTransferInfo fileTransferInfo = new FileTransferInfo.Builder()
                .setFileId(fileId)
                .setFileIdentifier(fileIdentifier)
                .setFileVersion(fileVersion)
                .setFileType(fileType)
                .setData(data).build();

        // The callback is set before the transfer starts, so an answer delivered at once reaches it.
        FilePushManager.getInstance().setCallback(new FilePushManager.Callback() {
            @Override
            public void onProgress(FilePushProgressModel result) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putInt("progress", result.progress);
                writableMap.putInt("fileId", result.fileId);
                writableMap.putString("fileIdentifier", result.fileIdentifier);
                writableMap.putInt("fileVersion", result.fileVersion);
                writableMap.putString("devId", result.devId);
                postFileProgress(writableMap);
            }

            @Override
            public void onSuccess(Boolean success) {
                callbackDoubleCheck(successCallback, success);
                isDownOk.remove(devId);
            }

            @Override
            public void onError(WritableMap writableMap) {
                callbackDoubleCheck(errorCallback, writableMap);
                isDownOk.remove(devId);
            }
        });
        // Errors from startTransfer's input checks also arrive through the callback set above, so
        // they too clear isDownOk and reach errorCallback.
        FilePushManager.getInstance().startTransfer(devId, fileTransferInfo);
    }

    /**
     * Invokes the JS callback only when it is non-null, and logs any exception the invoke throws
     * instead of passing it on, so a failing callback does not end the caller's flow.
     */
    private void callbackDoubleCheck(Callback callback, Object... objects) {
        if (callback != null) {
            try {
                callback.invoke(objects);
            } catch (Exception e) {
                e.printStackTrace();
                L.w("FileDownManager", "callbackDoubleCheck Exception:" + e.getMessage());
            }
        }
    }

    /**
     * Asks the download service for the status of fileIdentifier and answers according to it.
     * devId, fileId and fileVersion are only used in the status 0 branch, and filePath is not
     * read.
     */
    @ReactMethod
    public void cancelFileTransfer(String devId, int fileId, String fileIdentifier, int fileVersion,
                                   String filePath, Callback successCallback, Callback  errorCallback) {
        if (downService == null) {
            return;
        }

        downService.getFileStatus(fileIdentifier, new FileDownService.FileStatusListener() {
            @Override
            public void onStatus(Integer status) {
                if (status == 1) {
                    // For status 1 the download is stopped and success is reported with true.
                    downService.cancelDownload(fileIdentifier);
                    if (successCallback != null) {
                        successCallback.invoke(true);
                    }
                } else if (status == 0) {
                    // For status 0, the stored path of fileIdentifier is fetched and read through
                    // the activity's content resolver. The result is then passed to
                    // pushFileWithCallback with callbacks that forward progress events and the
                    // result to JS.
                    downService.getFilePath(fileIdentifier, new FileDownService.PathCallBackListener() {
                        @Override
                        public void onSuccess(String urlPath) {
                            byte[] data;
                            try {
                                data = FileUtils.readBytesFromUri(getCurrentActivity(), urlPath);
                            } catch (Exception e) {
                                e.printStackTrace();
                                WritableMap writableMap = Arguments.createMap();
                                writableMap.putInt("code", 205150);
                                writableMap.putString("msg", e.getMessage());
                                if (errorCallback != null) {
                                    errorCallback.invoke(writableMap);
                                }
                                return;
                            }

                            // Unlike in blePushFile, this file info is built without a file type.
                            FileTransferInfo fileTransferInfo = new FileTransferInfo.Builder()
                                    .setFileId(fileId)
                                    .setFileIdentifier(fileIdentifier)
                                    .setFileVersion(fileVersion)
                                    .setData(data).build();
                            FilePushManager.getInstance().pushFileWithCallback(devId, fileTransferInfo, new FilePushManager.Callback() {
                                @Override
                                public void onProgress(FilePushProgressModel result) {
                                    WritableMap writableMap = Arguments.createMap();
                                    writableMap.putInt("progress", result.progress);
                                    writableMap.putInt("fileId", result.fileId);
                                    writableMap.putString("fileIdentifier", result.fileIdentifier);
                                    writableMap.putInt("fileVersion", result.fileVersion);
                                    writableMap.putString("devId", result.devId);
                                    postFileProgress(writableMap);
                                }

                                @Override
                                public void onSuccess(Boolean success) {
                                    if (successCallback != null) {
                                        successCallback.invoke(success);
                                    }
                                }

                                @Override
                                public void onError(WritableMap writableMap) {
                                    if (errorCallback!= null) {
                                        errorCallback.invoke(writableMap);
                                    }
                                }
                            });

                        }

                        @Override
                        public void onFailure(String error) {
                            WritableMap writableMap = Arguments.createMap();
                            writableMap.putInt("code", -2);
                            writableMap.putString("msg", error);
                            if (errorCallback != null) {
                                errorCallback.invoke(writableMap);
                            }
                        }
                    });
                } else {
                    // Any status other than 0 or 1 is answered with success true and no other
                    // action.
                    if (successCallback != null) {
                        successCallback.invoke(true);
                    }
                }
            }
        });
    }

    @Override
    public String getName() {
        return "TYRCTBleFilePushManager";
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        L.i("FileDownManager", "TRCTBleFilePushManager onCatalystInstanceDestroy");
        FilePushManager.getInstance().clear();
        if (this.downService != null) {
            this.downService.onDestroy();
        }
    }

    /**
     * Emits the map to JS as a postFileProgress device event; when the React context is null it
     * only logs.
     */
    public void postFileProgress(ReadableMap progress) {
        if (getReactApplicationContext() == null) {
            L.e("FileDownManager", "getReactApplicationContext() is null");
        } else {
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("postFileProgress", progress);
        }
    }

    /**
     * Same as postFileTransferV2 with fileType 0.
     */
    @ReactMethod
    public void postFileTransfer(String devId, int fileId, String fileIdentifier,
                                 int fileVersion, String filePath, Callback successCallback,  Callback  errorCallback) {
        postFileTransferV2(devId, fileId, fileIdentifier, fileVersion, filePath, 0, successCallback, errorCallback);
    }

    @ReactMethod
    public void postFileTransferV2(String devId, int fileId, String fileIdentifier,
                                   int fileVersion, String filePath,  int fileType, Callback successCallback,
                                   Callback  errorCallback) {
        if (downService == null) {
            return;
        }
        L.i("FileDownManager", "postFileTransfer: " + devId + ", fileId: " + fileId +
                ", fileIdentifier:" + fileIdentifier + ", fileVersion: " + fileVersion +
                ", filePath: " + filePath + ", fileType: " + fileType);
        // JS sees a progress 0 event for the file before any reading or downloading starts, even
        // if the push later fails.
        WritableMap progress = Arguments.createMap();
        progress.putInt("progress", 0);
        progress.putInt("fileId", fileId);
        progress.putString("fileIdentifier", fileIdentifier);
        progress.putInt("fileVersion", fileVersion);
        progress.putString("devId", devId);
        postFileProgress(progress);
        // A path starting with file: is read at once as a URI (isLocal false). Any other path is
        // downloaded first, and the downloaded file is then read as a filesystem path (isLocal
        // true).
        if (filePath.startsWith("file:")) {
            L.i("file_download", "postFileTransferV2 local");
            blePushFile(filePath, devId, fileId, fileIdentifier, fileVersion, fileType, successCallback, errorCallback,false);
        } else {
            L.i("file_download", "postFileTransferV2 remote");
            downService.downloadFile(filePath, fileIdentifier, -1L, new FileDownService.DownCallBackListener() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onSuccess(String filePath) {
                    blePushFile(filePath, devId, fileId, fileIdentifier, fileVersion, fileType, successCallback, errorCallback, true);
                }

                @Override
                public void onFailure(String error) {
                    L.e("FileDownManager", "download: " + error);
                    // A failure report for a device whose push is already under way is ignored.
                    // With isDownOk holding true for devId, errorCallback is not called, so the
                    // push result alone answers JS.
                    Boolean isOk = isDownOk.get(devId);
                    if (isOk != null && isOk) {
                        return;
                    }

                    // Invoked with no arguments, so the JS error callback gets no code or message
                    // here.
                    callbackDoubleCheck(errorCallback);
                }

            });
        }
    }

}
