/*
 * uploadLog picks the file, reads all of it into a UTF-8 string with read, then posts it with the
 * device id, type and file name. The post goes through a Business instance that this presenter
 * owns, and the outcome reaches the view only as a toast. onDestroy releases that Business and
 * clears the view, which the response callbacks check for null.
 */
package com.calverex.netdiagnosis.panel.presenter;

import android.content.Context;
import android.content.Intent;

import com.calverex.netdiagnosis.R;
import com.calverex.netdiagnosis.panel.view.INetworkCheck;
import com.calverex.netdiagnosis.util.FileManagerUtils;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Uploads a device's log to the cloud: the device's own log when there is one, else its panel's
 * log, with the log's type (0: on hand, 2 / 3: sent by the device).
 */
public class UploadLogPresenter extends BasePresenter {
    public static final String API_LOG_UPLOAD = "thing.m.diagnosis.log.upload";

    private final Context context;
    private final String devId;
    private final Business business = new Business();
    private INetworkCheck.INetworkCheckView view;

    public UploadLogPresenter(Context context, Intent intent, INetworkCheck.INetworkCheckView view) {
        super(context);
        this.context = context;
        this.devId = intent.getStringExtra("devId");
        this.view = view;
    }

    public void uploadLog(File file, int type) {
        // A missing file falls back to this device's panel log, so the file name sent is that of
        // whichever file was actually read.
        File log = FileManagerUtils.isFileNotExist(file) ? new File(FileManagerUtils.getPanelLogPath(devId)) : file;
        String content;
        try {
            content = read(log);
        } catch (IOException e) {
            view.showToast(e.getMessage());
            return;
        }
        view.showLoading(context.getString(R.string.i));
        ThingApiParams params = new ApiParams(API_LOG_UPLOAD, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("type", type);
        params.putPostData("fileName", log.getName());
        params.putPostData("content", content);
        params.setSessionRequire(true);
        business.asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean done, String apiName) {
                if (view != null) {
                    view.showToast(context.getString(R.string.net_check_log_uploaded));
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean done, String apiName) {
                if (view != null) {
                    view.showToast(bizResponse.getErrorMsg());
                }
            }
        });
    }

    private static String read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            // Sized from the file's length at this moment. The loop below fills it across short
            // reads, for example 4 then 6 bytes for a 10-byte file. It stops early if the file
            // ends sooner, and only the n bytes read are decoded.
            byte[] bytes = new byte[(int) file.length()];
            int n = 0;
            while (n < bytes.length) {
                int r = in.read(bytes, n, bytes.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return new String(bytes, 0, n, StandardCharsets.UTF_8);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        business.onDestroy();
        // Cleared after the business is released, so any response that still arrives shows no
        // toast.
        view = null;
    }
}
