/*
 * Uploads a log file in two requests. It asks StorageBusiness for a signed upload target, then
 * PUTs the file to the sign's action URL with OkHttp. After a successful PUT it passes the sign's
 * token to uploadCheck instead of reporting success itself. Log indexes are reported through the
 * same business object, which is created in the constructor and released in destroy; a null
 * callback is skipped.
 */
package com.calverex.loguploader.upload.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.loguploader.upload.ICallback;
import com.calverex.loguploader.upload.IDataCallback;
import com.calverex.loguploader.upload.StorageService;
import com.calverex.loguploader.upload.bean.LogIndex;
import com.calverex.loguploader.upload.bean.StorageInfo;
import com.calverex.loguploader.upload.bean.StorageSign;
import com.calverex.loguploader.upload.business.StorageBusiness;
import com.calverex.loguploader.util.ProcessUtils;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class PubStorageService extends StorageService {
    /**
     * This field is package-visible and not final, and is set once in the constructor.
     */
    StorageBusiness business;

    public PubStorageService() {
        // The main process uses the no-argument constructor and other processes pass null; either
        // way the result is registered with the base class.
        if (ProcessUtils.isMainProcess(MicroContext.getApplication())) {
            business = new StorageBusiness();
        } else {
            business = new StorageBusiness(null);
        }
        initBusiness(business);
    }

    @Override
    public void destroy() {
        business.onDestroy();
    }

    @Override
    public void putObject(boolean loc, @NonNull String fileName, @NonNull final File logFile, @Nullable final IDataCallback<File, StorageInfo> dataCallback) {
        // Requests a PUT sign with content type text/plain; the action URL, headers and token it
        // returns drive upload.
        business.requestStorageSign(loc, fileName, "text/plain", "PUT", "pointlog", new Business.ResultListener<StorageSign>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, StorageSign storageSign, String errorMessage) {
                if (dataCallback != null) {
                    dataCallback.onFailed(logFile, null, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, StorageSign storageSign, String errorMessage) {
                StorageInfo storageInfo = new StorageInfo();
                // Only the action URL is recorded in StorageInfo.
                storageInfo.url = storageSign.action;
                upload(storageSign, logFile, storageInfo, dataCallback);
            }
        });
    }

    @Override
    public void report(boolean loc, @NonNull LogIndex index, @Nullable final ICallback iCallback) {
        Business.ResultListener<Boolean> resultListener = new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean storageSign, String errorMessage) {
                if (iCallback != null) {
                    iCallback.onFailed(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean storageSign, String errorMessage) {
                if (iCallback != null) {
                    iCallback.onSuccess();
                }
            }
        };
        // Both outcomes are forwarded to the optional ICallback; the Boolean payload is not
        // inspected.
        business.reportLogIndex(loc, index, resultListener);
    }


    @Override
    public void upload(@NonNull final StorageSign storageSign, @NonNull final File logFile, @NonNull final StorageInfo storageInfo, @Nullable final IDataCallback<File, StorageInfo> dataCallback) {
        // A null or empty action means there is no upload target, so the caller fails immediately
        // with an empty code and message.
        if (TextUtils.isEmpty(storageSign.action)) {
            if (dataCallback != null) {
                dataCallback.onFailed(logFile, storageInfo, "", "");
            }
            return;
        }
        MediaType mediaType = MediaType.parse("application/octet-stream");
        // The body is the raw file bytes sent with PUT, and the form-style fields are added as
        // plain request headers.
        Request.Builder builder = new Request.Builder()
                .url(storageSign.action)
                .put(RequestBody.create(mediaType, logFile))
                .addHeader("Content-Type", "application/octet-stream")
                .addHeader("Content-Disposition", "form-data")
                .addHeader("name", "fieldName")
                .addHeader("filename", logFile.getName());

        // Of the signed headers, only x-ms-blob-type is forwarded; the rest of the sign's header
        // map is ignored.
        if (storageSign.headers != null && storageSign.headers.containsKey("x-ms-blob-type")) {
            builder.addHeader("x-ms-blob-type", storageSign.headers.get("x-ms-blob-type"));
        }

        FenriRaNetWork.getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Closing first is enough here, because afterwards only the status code and reason
                // phrase are read.
                response.close();
                if (response.isSuccessful()) {
                    // A 2xx PUT does not end the flow here: the sign's token and the callback go
                    // to uploadCheck, and no callback is invoked in this method.
                    uploadCheck(storageSign.token, logFile, dataCallback);
                } else if (dataCallback != null) {
                    // A non-2xx response fails with the HTTP reason phrase as both code and
                    // message.
                    dataCallback.onFailed(logFile, storageInfo, response.message(), response.message());
                }
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (dataCallback != null) {
                    // Network errors, timeouts and cancellations all report the exception message
                    // as both code and message.
                    dataCallback.onFailed(logFile, storageInfo, e.getMessage(), e.getMessage());
                }
            }
        });
    }
}
