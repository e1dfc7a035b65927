/*
 * Uploads two local log files, the general log and the object log, once each has reached 1024
 * bytes. onHandleIntent first builds an uploader for each file that qualifies, then starts
 * whichever uploaders exist, and onDestroy cancels them. Before upload each file is renamed to its
 * path plus ".t", so new log output can go to a fresh file while the renamed copy is sent. The two
 * uploader fields are shared by these calls and are never reset to null.
 */
package com.tuya.smart.android.common.service;

import android.app.IntentService;
import android.content.Intent;

import com.tuya.smart.android.base.global.TuyaGlobal;
import com.tuya.smart.android.common.log.ILogUpload;
import com.tuya.smart.android.common.log.LogUpload;
import com.tuya.smart.android.common.log.LogUploadBuilder;
import com.tuya.smart.android.common.utils.FileUtil;
import com.calverex.smart.android.common.utils.L;

import java.io.File;

public class LogUploadService extends IntentService {

    private static final String TAG = "LogUploadService";

    private LogUpload mILogObjectUpload;


    private ILogUpload mILogUpload;

    /**
     * Threshold in bytes: a 1023-byte log is skipped and a 1024-byte log is uploaded.
     */
    private long FILE_SIZE_UPLOAD = 1024;


    private static final int UPLOAD_TRY_TIME = 3;

    private static final int READ_LINE_ONCE = 1;

    public LogUploadService() {
        super(TAG);
        L.d(TAG, "LogUploadService init");
    }

    private void uploadObjectLog() {
        String path = TuyaGlobal.getInstance().getTuyaObjectLogPath();
        File file = new File(path);

        // Passes only when the file exists and holds at least FILE_SIZE_UPLOAD bytes.
        if (file.exists() && (!file.exists() || file.length() >= FILE_SIZE_UPLOAD)) {
            String filePathT = path + ".t";

            // If a ".t" file is left from an earlier run, that file is kept and uploaded again,
            // and the current log is not renamed.
            if (!FileUtil.isExists(filePathT)) {
                FileUtil.renameFilePath(path, filePathT);
            }

            mILogObjectUpload = new LogUploadBuilder()
                    .setOnlyWifiUpload(true)
                    .setTryTimeUpload(UPLOAD_TRY_TIME)
                    .setNumLineUploadOnce(READ_LINE_ONCE)
                    .setContext(this)
                    .setUploadFilePath(filePathT)
                    .build();
        } else {
            L.d(TAG, "file is too small to upload: " + file.length());
        }
    }

    private void uploadLog() {

        String path = TuyaGlobal.getInstance().getLogPath();
        File file = new File(path);

        if (file.exists() && (!file.exists() || file.length() >= FILE_SIZE_UPLOAD)) {
            String filePathT = path + ".t";

            if (!FileUtil.isExists(filePathT)) {
                FileUtil.renameFilePath(path, filePathT);
            }

            mILogUpload = new LogUploadBuilder()
                    .setOnlyWifiUpload(true)
                    .setTryTimeUpload(UPLOAD_TRY_TIME)
                    .setNumLineUploadOnce(READ_LINE_ONCE)
                    .setContext(this)
                    .setUploadFilePath(filePathT)
                    .build();
        } else {
            L.d(TAG, "file is too small to upload: " + file.length());
        }

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        L.d(TAG, "onHandleIntent");
        uploadLog();
        uploadObjectLog();
        // Either uploader may still be set from an earlier intent handled by this same service
        // instance, since the fields are not cleared between intents.
        if (mILogUpload != null) {
            mILogUpload.startUpload();
        }

        if (mILogObjectUpload != null) {
            mILogObjectUpload.startUpload();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mILogUpload != null) {
            mILogUpload.cancelUpload();
        }
        if (mILogObjectUpload != null) {
            mILogObjectUpload.cancelUpload();
        }
    }
}
