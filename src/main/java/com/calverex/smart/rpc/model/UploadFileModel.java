package com.calverex.smart.rpc.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.tuya.smart.file.uploader.bean.FileUploadResult;

import java.io.File;

import unnamed.BaseFileUploader;

/**
 * Uploads a picture to the cloud's storage for a presenter (the light group icon): the file goes
 * through {@link BaseFileUploader}; its end is posted to the presenter's handler as a
 * {@link Result}: what 1004 with the stored file's {@link FileUploadData}, 1003 with the error. Made without a
 * handler (the device and group icon repositories), its end goes to the listener of the upload instead.
 */
public class UploadFileModel {

    public static final int WHAT_UPLOAD_SUCCESS = 1004;
    public static final int WHAT_UPLOAD_FAILURE = 1003;

    private final Handler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private BaseFileUploader uploader;

    public UploadFileModel(Context context, Handler handler) {
        this.handler = handler;
    }

    public UploadFileModel(Context context) {
        this(context, null);
    }

    /** The stored file: its key in the storage and its address. */
    public static class FileUploadData {
        public String cloudKey;
        public String url;
    }

    public void uploadFile(String fileName, File file, final String contentType, String bizType, Object extra) {
        uploader = new BaseFileUploader(bizType, file) {
            @Override
            public String getContentType() {
                return contentType;
            }
        };
        uploader.startUpload(new IThingResultCallback<FileUploadResult>() {
            @Override
            public void onSuccess(FileUploadResult result) {
                FileUploadData data = new FileUploadData();
                data.cloudKey = result.getFileId();
                data.url = result.getBizUrl();
                post(WHAT_UPLOAD_SUCCESS, new Result<>(data));
            }

            @Override
            public void onError(String code, String message) {
                post(WHAT_UPLOAD_FAILURE, new Result<FileUploadData>(code, message));
            }
        });
    }

    /**
     * Uploads a device's (devId) or a group's (groupId) picture; the storage files it by its business alone, so the
     * two ids are not sent. The listener hears the stored file, or the error, on the main thread.
     */
    public void uploadFile(String devId, String groupId, String fileName, File file, final String contentType,
                           String bizType, final Business.ResultListener<FileUploadData> listener) {
        uploader = new BaseFileUploader(bizType, file) {
            @Override
            public String getContentType() {
                return contentType;
            }
        };
        uploader.startUpload(new IThingResultCallback<FileUploadResult>() {
            @Override
            public void onSuccess(FileUploadResult result) {
                FileUploadData data = new FileUploadData();
                data.cloudKey = result.getFileId();
                data.url = result.getBizUrl();
                main.post(() -> listener.onSuccess(null, data, null));
            }

            @Override
            public void onError(String code, String message) {
                main.post(() -> listener.onFailure(null, null, null));
            }
        });
    }

    private void post(int what, Result<FileUploadData> result) {
        main.post(() -> {
            if (handler != null) {
                handler.sendMessage(Message.obtain(handler, what, result));
            }
        });
    }

    public void onDestroy() {
        if (uploader != null) {
            uploader.cancel();
        }
    }
}
