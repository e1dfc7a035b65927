/*
 * Uploads a log file in two steps: it asks the backend, through CubeFeatBusiness, for a signed
 * storage target, then PUTs the file to the returned URL with OkHttp and reports the outcome
 * through the IDataCallback. It also reports log indexes through the same business object, and it
 * copies a user record into the home SDK's user store. The business object is built once in the
 * constructor and released in destroy. Upload and report results arrive asynchronously, and a null
 * callback is skipped.
 */
package com.calverex.loguploader.upload.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.loguploader.upload.ICallback;
import com.calverex.loguploader.upload.IDataCallback;
import com.calverex.loguploader.upload.StorageService;
import com.calverex.loguploader.upload.bean.LogIndex;
import com.calverex.loguploader.upload.bean.StorageInfo;
import com.calverex.loguploader.upload.bean.StorageSign;
import com.calverex.loguploader.upload.business.CubeFeatBusiness;
import com.calverex.loguploader.util.ProcessUtils;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class CubStorageService extends StorageService {

    /**
     * putObject and report send their requests through this object; destroy releases it.
     */
    private final CubeFeatBusiness business;

    public CubStorageService() {
        // The main process gets the no-argument constructor and any other process passes null;
        // both results are then handed to the base class through initBusiness.
        if (ProcessUtils.isMainProcess(MicroContext.getApplication())) {
            business = new CubeFeatBusiness();
        } else {
            business = new CubeFeatBusiness(null);
        }
        initBusiness(business);
    }

    @Override
    public void destroy() {
        business.onDestroy();
    }

    @Override
    public void putObject(boolean local, @NonNull String fileName, @NonNull final File logFile, @Nullable final IDataCallback<File, StorageInfo> dataCallback) {
        // The sign is requested for method PUT with content type application/octet-stream; the URL
        // and headers it returns feed straight into upload.
        business.requestStorageSign(local, fileName, "application/octet-stream", "PUT", "pointlog", new Business.ResultListener<StorageSign>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, StorageSign storageSign, String errorMessage) {
                if (dataCallback != null) {
                    // No StorageInfo exists yet at this stage, so null is passed along with the
                    // server's error code and message.
                    dataCallback.onFailed(logFile, null, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, StorageSign storageSign, String errorMessage) {
                // StorageInfo carries both the signed URL and the cloud key, and this same object
                // is later given to onSuccess or onFailed.
                StorageInfo storageInfo = new StorageInfo();
                storageInfo.url = storageSign.url;
                storageInfo.cloudKey = storageSign.cloudKey;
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
        // Success and failure are forwarded to the optional ICallback; the Boolean result itself
        // is never inspected.
        business.reportLogIndex(loc, index, resultListener);
    }

    @Override
    public void syncUser(@Nullable String userJson) {
        // A null or empty string clears the stored user; otherwise fastjson parses the JSON into a
        // User, which is then saved.
        if (TextUtils.isEmpty(userJson)) {
            ThingHomeSdk.getUserInstance().removeUser();
        } else {
            User user = JSON.parseObject(userJson, User.class);
            ThingHomeSdk.getUserInstance().saveUser(user);
        }
    }

    @Override
    public void upload(@NonNull StorageSign storageSign, @NonNull final File logFile, @NonNull final StorageInfo storageInfo, @Nullable final IDataCallback<File, StorageInfo> dataCallback) {
        // Without a signed URL there is nowhere to PUT, so the caller fails at once with an empty
        // code and message.
        if (TextUtils.isEmpty(storageSign.url)) {
            if (dataCallback != null) {
                dataCallback.onFailed(logFile, storageInfo, "", "");
            }
            return;
        }
        // This is the body type used when the signed headers carry no Content-Type.
        MediaType mediaType = MediaType.parse("text/plain");
        Request.Builder builder = new Request.Builder();
        if (storageSign.headers != null && !storageSign.headers.isEmpty()) {
            for (String key : storageSign.headers.keySet()) {
                String value = storageSign.headers.get(key);
                // The header name is matched case-insensitively and the first non-empty value
                // wins. For example, a sign whose content-type is application/octet-stream
                // replaces the text/plain default.
                if (key.equalsIgnoreCase("content-type") && !TextUtils.isEmpty(value)) {
                    mediaType = MediaType.parse(value);
                    break;
                }
            }
            // Every signed header, Content-Type included, is copied onto the request unchanged.
            builder.headers(Headers.of(storageSign.headers));
        }
        Request request = builder
                .url(storageSign.url)
                .put(RequestBody.create(mediaType, logFile))
                .build();

        // Because the call is enqueued, both callbacks below run on an OkHttp worker thread, not
        // on the caller's thread.
        FenriRaNetWork.getOkHttpClient().newCall(request).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        if (dataCallback != null) {
                            // The exception message serves as both the error code and the message.
                            dataCallback.onFailed(logFile, storageInfo, e.getMessage(), e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        // The body is not read; status and reason phrase stay readable after close.
                        response.close();
                        if (dataCallback != null) {
                            // Any 2xx status counts as success; other statuses fail with the HTTP
                            // reason phrase as both code and message.
                            if (response.isSuccessful()) {
                                dataCallback.onSuccess(logFile, storageInfo);
                            } else {
                                dataCallback.onFailed(logFile, storageInfo, response.message(), response.message());
                            }
                        }
                    }
                }
        );
    }

}
