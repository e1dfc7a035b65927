/*
 * Exposes file downloading to React Native JavaScript. The download method asks for storage
 * permission when it is missing, then hands the URL and cache key to a download service found
 * through a service registry. It settles the JS promise and broadcasts each progress, success or
 * failure as a downloadEvent. Permission handling is split between download and
 * onRequestPermissionsResult, which share the single mCallBack slot: download stores the work to
 * run there, and the permission result takes it out and runs its success or denial branch.
 * fileExist and filesStatus ask the same service about files already cached under given keys and
 * answer through callbacks.
 */
package com.tuya.smart.rnplugin.tyrctfiledownloadmanager;

import android.Manifest;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.calverex.smart.file.download.FileDownService;

import java.util.ArrayList;
import java.util.List;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.StoragePermissionChecker;

public class TYRCTFileDownloadManager extends ReactContextBaseJavaModule implements ITYRCTFileDownloadManagerSpec, PermissionListener {
    public static final String TAG = "TYRCTFileDownload";

    /**
     * Looked up once in the constructor. Every use checks it for null first, and when it is null,
     * a granted download does nothing further.
     */
    private final FileDownService downService;
    /**
     * Cache lifetime passed to downloadFile is 90 days: 90*24*60*60 = 7,776,000 seconds, then
     * times 1000L = 7,776,000,000 ms. The long literal on the last factor makes that final
     * multiply run in long; in int arithmetic the result would pass 2,147,483,647 and overflow.
     */
    private static final long CACHE_TIME_OUT = 90 * 24 * 60 * 60 * 1000L;

    /**
     * Holds the work waiting on a storage permission result. There is only one slot, so download
     * chains any earlier waiting callback into the new one instead of dropping it, and whoever
     * runs the callback clears the slot first.
     */
    private PermissionCallBack mCallBack;

    public TYRCTFileDownloadManager(ReactApplicationContext reactContext) {
        super(reactContext);
        downService = (FileDownService) MicroServiceManager.getInstance().findService(FileDownService.class.getName());
    }

    /**
     * Request code sent with the permission request; results carrying any other code are ignored
     * and leave mCallBack in place.
     */
    private static final int REQUEST_READ_STORAGE_SAVE = 1024;

    /**
     * What to do once the permission outcome is known. Download builds one per call, and each
     * forwards to the callback it replaced before doing its own part.
     */
    public interface PermissionCallBack {
        void onSuccess();

        void onPermissionDenied();
    }

    @ReactMethod
    public void download(final String url, final String cacheKey, final Promise promise) {
        // Captures the callback still waiting from an earlier call so it is not lost; the new
        // callback forwards both outcomes to it. Example: if two downloads start while one prompt
        // is open, the single result starts both, the older one first.
        final PermissionCallBack pending = mCallBack;
        mCallBack = new PermissionCallBack() {
            @Override
            public void onSuccess() {
                if (null != pending) {
                    pending.onSuccess();
                }
                if (null != downService) {
                    // Events carry code 1 for progress, 0 for success with progress 100 and the
                    // file path, and -1 for failure with progress 0. The url and cacheKey are
                    // included so JS can tell parallel downloads apart.
                    downService.downloadFile(url, cacheKey, CACHE_TIME_OUT, new FileDownService.DownCallBackListener() {
                        @Override
                        public void onSuccess(String filePath) {
                            promise.resolve(filePath);
                            WritableMap writableMap = Arguments.createMap();
                            writableMap.putInt("code", 0);
                            writableMap.putString("url", url);
                            writableMap.putInt("progress", 100);
                            writableMap.putString("filePath", filePath);
                            writableMap.putString("cacheKey", cacheKey);
                            downloadEvent(writableMap);
                        }

                        @Override
                        public void onFailure(String error) {
                            promise.reject("-1", error);
                            WritableMap writableMap = Arguments.createMap();
                            writableMap.putInt("code", -1);
                            writableMap.putString("url", url);
                            writableMap.putInt("progress", 0);
                            writableMap.putString("cacheKey", cacheKey);
                            downloadEvent(writableMap);
                        }

                        @Override
                        public void onProgress(int progress) {
                            WritableMap writableMap = Arguments.createMap();
                            writableMap.putInt("code", 1);
                            writableMap.putString("url", url);
                            writableMap.putInt("progress", progress);
                            writableMap.putString("cacheKey", cacheKey);
                            downloadEvent(writableMap);
                        }
                    });
                }
            }

            @Override
            public void onPermissionDenied() {
                if (null != pending) {
                    pending.onPermissionDenied();
                }
                // Denial rejects with the same code -1 as a download failure, so JS can tell them
                // apart only by the message.
                promise.reject("-1", "Permission is unauthorized");
            }
        };
        // Permission is missing, so the request goes through the current activity, and
        // onRequestPermissionsResult runs mCallBack later.
        if (!StoragePermissionChecker.hasStoragePermission(getReactApplicationContext())) {
            final String[] needPermissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            if (getCurrentActivity() instanceof PermissionAwareActivity) {
                PermissionAwareActivity activity = (PermissionAwareActivity) getCurrentActivity();
                // Passing this makes onRequestPermissionsResult the receiver of the result.
                activity.requestPermissions(needPermissions, REQUEST_READ_STORAGE_SAVE, this);
            } else if (null == getCurrentActivity()) {
                // With no activity to ask from, the earlier waiting callback goes back into the
                // slot so its own request still gets the next result, and only this call fails.
                mCallBack = pending;
                promise.reject("-1", "Activity doesn't exist");
            } else {
                // An activity that is not a PermissionAwareActivity cannot deliver results back
                // here, so the call ends with an exception.
                throw new UnsupportedOperationException(getCurrentActivity().getClass().getSimpleName() + " must implement " + PermissionAwareActivity.class.getSimpleName());
            }
        } else {
            // Permission is already held. The callback is taken out of the slot before it runs,
            // then run at once, which also starts any earlier callbacks chained inside it.
            if (null != mCallBack) {
                PermissionCallBack callBack = mCallBack;
                mCallBack = null;
                callBack.onSuccess();
            }
        }
    }

    @ReactMethod
    public void downloadEvent(ReadableMap data) {
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("downloadEvent", data);
    }

    @ReactMethod
    public void fileExist(String cacheKey, final Callback callback) {
        if (null != downService) {
            downService.getFilePath(cacheKey, new FileDownService.PathCallBackListener() {
                @Override
                public void onSuccess(String filePath) {
                    callback.invoke(true, filePath);
                }

                @Override
                public void onFailure(String error) {
                    callback.invoke(false, error);
                }
            });
        }
    }

    @ReactMethod
    public void filesStatus(ReadableArray cacheKeys, final Callback callback) {
        // Only string entries are kept: for ["a", 3, "b"] the service is asked about ["a", "b"],
        // and a null array counts as empty.
        List<String> keys = new ArrayList<>();
        if (null != cacheKeys) {
            for (int i = 0; i < cacheKeys.size(); i++) {
                if (cacheKeys.getType(i) == ReadableType.String) {
                    keys.add(cacheKeys.getString(i));
                }
            }
        }
        if (null != downService && keys.size() > 0) {
            downService.getFilesStatus(keys, new FileDownService.FilesStatusListener() {
                @Override
                public void onStatuses(List<Integer> result) {
                    // The service's integer status list is converted to a JS array.
                    callback.invoke(Arguments.fromList(result));
                }
            });
        } else if (keys.size() == 0) {
            callback.invoke(Arguments.createArray());
        }
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
    }

    @Override
    public String getName() {
        return "TYRCTFileDownloadManager";
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        String log = "onRequestPermissionsResult requestCode:" + requestCode;
        // Null arrays or another request code leave mCallBack untouched, and the waiting download
        // keeps waiting.
        if (requestCode == REQUEST_READ_STORAGE_SAVE && permissions != null && grantResults != null) {
            // Every entry must be granted; an empty grantResults array counts as success because
            // the loop never runs.
            boolean isRequestSuccess = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isRequestSuccess = false;
                    break;
                }
            }
            log += "\nonRequestPermissionsResult isRequestSuccess:" + isRequestSuccess;
            if (isRequestSuccess) {
                if (null != mCallBack) {
                    // The slot is cleared before the callback runs, so a download started from
                    // inside it does not chain the callback that is already running.
                    PermissionCallBack callBack = mCallBack;
                    mCallBack = null;
                    callBack.onSuccess();
                }
                return true;
            } else {
                if (null != mCallBack) {
                    PermissionCallBack callBack = mCallBack;
                    mCallBack = null;
                    // Denial runs the denial branch of the whole chain, rejecting the promise of
                    // every waiting download.
                    callBack.onPermissionDenied();
                }
                return true;
            }
        }
        return true;
    }
}
