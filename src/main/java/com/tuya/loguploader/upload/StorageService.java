/*
 * Single enum instance that uploads log files and reports log indexes through LogUploadBusiness.
 * putObject first requests an upload signature and builds the target URL from its endpoint and
 * key. It then PUTs the file asynchronously with the signed headers over the shared OkHttp client
 * and passes the outcome to an IDataCallback. report sends a LogIndex and maps the reply to an
 * ICallback. syncUser saves or clears the SDK's current user from a JSON string.
 */
package com.tuya.loguploader.upload;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.calverex.loguploader.upload.ICallback;
import com.calverex.loguploader.upload.IDataCallback;
import com.calverex.loguploader.upload.bean.LogIndex;
import com.calverex.loguploader.upload.bean.StorageInfo;
import com.calverex.loguploader.upload.bean.StorageSign;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import unnamed.LogUploadBusiness;

@Keep
public enum StorageService {
    instance;

    private static final String KEY_CONTENT_TYPE = "Content-Type";
    private static final String KEY_AUTHORIZATION = "Authorization";
    private static final String KEY_DATE = "Date";

    /**
     * One business object serves every request on this instance, and destroy tears it down through
     * onDestroy.
     */
    private LogUploadBusiness business = new LogUploadBusiness();

    /**
     * All three signed headers are required. If any is missing, the callback gets onFailed with an
     * empty code and message, and no request is made. The body's media type comes from the signed
     * Content-Type, and the header values are sent exactly as signed.
     */
    private void upload(final StorageSign sign, final File file, final StorageInfo result, final IDataCallback<File, StorageInfo> callback) {
        if(!sign.headers.containsKey(KEY_CONTENT_TYPE) || !sign.headers.containsKey(KEY_AUTHORIZATION)
                || !sign.headers.containsKey(KEY_DATE)) {
            if(callback != null) {
                callback.onFailed(file, result, "", "");
            }
            return;
        }
        MediaType mediaType = MediaType.parse((String) sign.headers.get(KEY_CONTENT_TYPE));
        Request request = new Request.Builder()
                .url(result.url)
                .put(RequestBody.create(mediaType, file))
                .addHeader(KEY_CONTENT_TYPE, (String) sign.headers.get(KEY_CONTENT_TYPE))
                .addHeader(KEY_AUTHORIZATION, (String) sign.headers.get(KEY_AUTHORIZATION))
                .addHeader(KEY_DATE, (String) sign.headers.get(KEY_DATE))
                .build();

        // enqueue returns at once; the callback below fires later on an OkHttp worker thread, not
        // on the caller's thread.
        FenriRaNetWork.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(callback != null) {
                    // Transport errors pass the exception message as both the code and the
                    // message.
                    callback.onFailed(file, result, e.getMessage(), e.getMessage());
                }
            }

            // Only a successful HTTP status is reported as success; error statuses and transport
            // failures reach onFailed.
            @Override
            public void onResponse(Call call, Response response) {
                // Closing first releases the connection; only the status code and message are read
                // afterwards.
                response.close();
                if(callback != null) {
                    if(response.isSuccessful()) {
                        callback.onSuccess(file, result);
                    } else {
                        callback.onFailed(file, result, String.valueOf(response.code()), response.message());
                    }
                }
            }
        });
    }

    public void destroy() {
        business.onDestroy();
    }

    /**
     * Requests a signature for a text/plain PUT of type "pointlog", then uploads the file once the
     * signature arrives. A null callback suppresses every outcome report.
     */
    public void putObject(boolean useStandby, final String uid, final File logFile, final IDataCallback<File, StorageInfo> callback) {
        business.requestUploadSign(useStandby, uid, "text/plain", "PUT", "pointlog", new Business.ResultListener() {
            public void handleSignSuccess(BusinessResponse businessResponse, StorageSign result, String apiName) {
                StorageInfo info = new StorageInfo();
                // The two parts are joined as-is with no separator added; for example, endUri "E/"
                // plus cloudkey "k" gives "E/k".
                info.url = result.endUri + result.cloudkey;
                upload(result, logFile, info, callback);
            }

            public void handleSignFailure(BusinessResponse businessResponse, StorageSign result, String apiName) {
                if(callback != null) {
                    // No StorageInfo exists yet at this stage, so null is passed in its place.
                    callback.onFailed(logFile, null, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            // The listener's untyped results are cast and routed to the typed handlers above.
            @Override
            public void onFailure(BusinessResponse businessResponse, Object result, String apiName) {
                handleSignFailure(businessResponse, (StorageSign) result, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Object result, String apiName) {
                handleSignSuccess(businessResponse, (StorageSign) result, apiName);
            }
        });
    }

    /**
     * Sends the index and turns the business response into ICallback success or failure. The
     * Boolean result is never inspected.
     */
    public void report(boolean useStandby, LogIndex index, final ICallback callback) {
        business.reportLogIndex(useStandby, index, new Business.ResultListener() {
            public void handleReportSuccess(BusinessResponse businessResponse, Boolean result, String apiName) {
                if(callback != null) {
                    callback.onSuccess();
                }
            }

            public void handleReportFailure(BusinessResponse businessResponse, Boolean result, String apiName) {
                if(callback != null) {
                    callback.onFailed(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, Object result, String apiName) {
                handleReportFailure(businessResponse, (Boolean) result, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Object result, String apiName) {
                handleReportSuccess(businessResponse, (Boolean) result, apiName);
            }
        });
    }

    /**
     * A null or empty string removes the stored user. Otherwise, fastjson parses the string into a
     * User and saves it.
     */
    public void syncUser(String userInfo) {
        if (TextUtils.isEmpty(userInfo)) {
            ThingHomeSdk.getUserInstance().removeUser();
        } else {
            ThingHomeSdk.getUserInstance().saveUser(JSON.parseObject(userInfo, User.class));
        }
    }
}
