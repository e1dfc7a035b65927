/*
 * Uploads one file in three steps. startUpload asks the backend for an upload target,
 * uploadToCloud PUTs the file bytes to that URL with the returned headers while reporting
 * throttled progress, and reportUploadComplete tells the backend the upload finished. The listener
 * set by startUpload gets percent progress along the way and a final onSuccess or onFailure from
 * the step that ends the chain. The call and business fields hold the in-flight HTTP request and
 * backend session, so cancel can stop either step.
 */
package com.tuya.smart.rnplugin.tyrctfilemanager.upload;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.modules.network.ProgressListener;
import com.facebook.react.modules.network.ProgressRequestBody;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.tuya.smart.rnplugin.tyrctfilemanager.bean.UploadFileBean;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import unnamed.UploadBusiness;

public class FileUpload {

    public final UploadFileBean fileBean;
    /**
     * Set by uploadToCloud and null until the PUT starts, which is why cancel checks it.
     */
    public Call call;
    public UploadBusiness business;
    public OnUploadListener listener;
    /**
     * System.nanoTime of the last progress report; it starts at 0 and is shared by all progress
     * callbacks of this upload.
     */
    public long lastProgressTime;

    public interface OnUploadListener {

        void onSuccess(String taskId);

        /**
         * code is a backend error code, "2" for a network failure of the PUT, or the HTTP status
         * as text.
         */
        void onFailure(String code, String error);

        void onProgress(long progress);
    }

    public FileUpload(UploadFileBean fileBean) {
        this.fileBean = fileBean;
        this.business = new UploadBusiness();
    }

    public UploadFileBean getFileBean() {
        return fileBean;
    }

    /**
     * Destroying business stops the backend requests, and cancelling call aborts the PUT.
     */
    public void cancel() {
        if (null != business)
            business.onDestroy();
        if (null != call)
            call.cancel();
    }

    public final void reportUploadComplete(int id, final String bucket, final String cloudKey) {
        // Final step: when the backend acknowledges, the listener gets the task id; a rejection
        // passes on the backend error code and message.
        business.reportUploadResult(fileBean.getDevId(), id, bucket, cloudKey, new Business.ResultListener<String>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, String s, String s2) {
                listener.onSuccess(fileBean.getTaskId());
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String s2) {
                listener.onFailure(businessResponse.errorCode, businessResponse.errorMsg);
            }
        });
    }

    public void startUpload(OnUploadListener uploadListener) {
        this.listener = uploadListener;
        business = new UploadBusiness();
        business.requestUploadInfo(fileBean, new Business.ResultListener<String>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, String s, String s2) {
                // The reply is JSON with headers, cloudKey, bucket, id and url. bucket and
                // cloudKey are stored on the bean and kept for the completion report.
                JSONObject jsonObject = JSON.parseObject(s);
                JSONObject headers = jsonObject.getJSONObject("headers");
                final String cloudKey = jsonObject.getString("cloudKey");
                final String bucket = jsonObject.getString("bucket");
                final int id = jsonObject.getInteger("id");
                final String url = jsonObject.getString("url");
                fileBean.setBucket(bucket);
                fileBean.setCloudKey(cloudKey);
                uploadToCloud(url, headers, new ProgressListener() {
                    /**
                     * 上传进度回调。
                     *
                     * @param contentLength 总字节数量。
                     */
                    @Override
                    public void onProgress(long bytesWritten, long contentLength, boolean done) {
                        // Reports at most once per 100 ms, but the final call with done set always
                        // gets through.
                        long cur = System.nanoTime();
                        if (done || isProgressDue(cur, lastProgressTime)) {
                            // Multiplying before dividing keeps integer precision: 512 of 2048
                            // bytes gives 100*512/2048 = 25, whereas 512/2048 would already be 0.
                            long progress = 100 * bytesWritten / contentLength;
                            listener.onProgress(progress);
                            lastProgressTime = cur;
                        }
                    }
                }, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Network failures, including a cancelled call, are reported with code
                        // "2".
                        listener.onFailure("2", e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // Only a 2xx reply moves on to the completion report; any other status
                            // becomes the failure code.
                            if (response.isSuccessful())
                                reportUploadComplete(id, bucket, cloudKey);
                            else {
                                listener.onFailure(response.code() + "", response.message());
                            }
                        } finally {
                            response.close();
                        }
                    }
                });
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String s2) {
                listener.onFailure(businessResponse.errorCode, businessResponse.errorMsg);
            }
        });
    }

    public final void uploadToCloud(String url, JSONObject headers, ProgressListener progressListener, okhttp3.Callback callback) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        // Headers are copied exactly as given by the upload-info reply.
        requestBuilder.addHeader("Authorization", headers.getString("Authorization"));
        requestBuilder.addHeader("Date", headers.getString("Date"));
        String contentType = headers.getString("Content-Type");
        requestBuilder.addHeader("Content-Type", contentType);
        // The server's content type replaces the one the bean was created with, so the body's
        // media type matches the header sent.
        fileBean.setContentType(contentType);
        MediaType mediaType = MediaType.parse(fileBean.getContentType());
        RequestBody requestBody = RequestBody.create(mediaType, new File(fileBean.getFileName()));
        // The body is wrapped so each chunk written reports bytes written and total length to
        // progressListener.
        requestBuilder.put(new ProgressRequestBody(requestBody, progressListener));
        OkHttpClient okHttpClient = FenriRaNetWork.newOkHttpClient();
        call = okHttpClient.newCall(requestBuilder.build());
        call.enqueue(callback);
    }

    public static boolean isProgressDue(long cur, long lastProgressTime) {
        // True once more than 100 * 1000 * 1000 = 100,000,000 ns, which is 100 ms, have passed
        // since the last report.
        return lastProgressTime + 100 * 1000 * 1000 < cur;
    }
}
