/*
 * Runs one file upload in three asynchronous steps. It asks the cloud for an upload address and
 * signed headers, PUTs the local file there with OkHttp while reporting throttled percentages, and
 * on an HTTP success reports completion back to the cloud. Control passes through nested callbacks
 * from start to uploadFile to finishUpload. Every outcome reaches the one OnUploadListener that
 * start stores, so start must run first. The Call and business object are kept in fields so cancel
 * can stop whichever step is active.
 */
package com.calverex.smart.rnplugin.trctfilemanager.upload;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.plugin.tunidownloadfilemanager.progress.ProgressListener;
import com.calverex.smart.plugin.tuniuploadfilemanager.progress.ProgressRequestBody;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.rnplugin.trctfilemanager.bean.UploadFileBean;
import com.calverex.smart.rnplugin.trctfilemanager.business.UploadFileBusiness;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FileUpload {
    private final UploadFileBean bean;

    private OnUploadListener listener;

    /**
     * System.nanoTime value of the last progress report; it starts at 0 and is shared by the
     * progress callbacks to throttle them.
     */
    private long lastProgressTime;

    private Call call;

    private UploadFileBusiness business;

    /**
     * A failure here passes on the server's error code and message; success reports the bean's
     * task id rather than the server reply.
     */
    private void finishUpload(int id, final String bucket, final String cloudKey) {
        business.reportUploadFinished(bean.getDevId(), id, bucket, cloudKey, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String s1) {
                listener.onFailure(businessResponse.errorCode, businessResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String result, String s1) {
                listener.onSuccess(bean.getTaskId());
            }
        });
    }

    /**
     * True once more than 100,000,000 ns (0.1 s) have passed; with lastTime 0, a time of
     * 150,000,000 gives true and 80,000,000 gives false.
     */
    private static boolean shouldReportProgress(long time, long lastTime) {
        return lastTime + 100000000L < time;
    }

    private void uploadFile(String url, JSONObject header, ProgressListener progressListener, Callback callback) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.addHeader("Authorization", header.getString("Authorization"));
        builder.addHeader("Date", header.getString("Date"));
        String contentTypeStr = header.getString("Content-Type");
        builder.addHeader("Content-Type", contentTypeStr);
        // The bean's content type is replaced by the one the server returned, so the body's media
        // type matches the Content-Type header sent.
        bean.setContentType(contentTypeStr);
        MediaType contentType = MediaType.parse(bean.getContentType());
        // The bean's fileName is used as a local file path.
        RequestBody requestBody = RequestBody.create(contentType, new File(bean.getFileName()));
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, progressListener);
        builder.put(progressRequestBody);
        Request request = builder.build();
        OkHttpClient okHttpClient = FenriRaNetWork.newH1OkHttpClient();
        // Kept in the field so cancel can stop the transfer; enqueue returns at once and the
        // callback runs later on an OkHttp thread.
        call = okHttpClient.newCall(request);
        call.enqueue(callback);
    }

    public FileUpload(UploadFileBean bean) {
        this.bean = bean;
        business = new UploadFileBusiness();
    }

    public UploadFileBean getBean() {
        return bean;
    }

    public void cancel() {
        if (business != null)
            business.onDestroy();
        if (call != null)
            call.cancel();
    }

    public void start(OnUploadListener onUploadListener) {
        this.listener = onUploadListener;
        // A fresh business object replaces the one from the constructor, so cancel destroys the
        // one actually making this request.
        business = new UploadFileBusiness();
        business.requestUploadUrl(bean, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String s1) {
                FileUpload.this.listener.onFailure(businessResponse.errorCode, businessResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String result, String s1) {
                // The reply must carry headers, cloudKey, bucket, id and url; bucket and cloudKey
                // go onto the bean so the manager can report them on success.
                JSONObject jsonObject = JSON.parseObject(result);
                JSONObject header = jsonObject.getJSONObject("headers");
                final String cloudKey = jsonObject.getString("cloudKey");
                final String bucket = jsonObject.getString("bucket");
                final int id = jsonObject.getInteger("id");
                String url = jsonObject.getString("url");
                bean.setBucket(bucket);
                bean.setCloudKey(cloudKey);
                uploadFile(url, header, new ProgressListener() {
                    @Override
                    public void onProgress(long progress, long total, boolean done) {
                        long time = System.nanoTime();
                        if (done || shouldReportProgress(time, lastProgressTime)) {
                            // Whole-number percentage, e.g. 512 of 2048 bytes gives 512 * 100 /
                            // 2048 = 25; a done report skips the throttle so the last value is
                            // never dropped.
                            long progress2 = progress * 100L / total;
                            listener.onProgress(progress2);
                            lastProgressTime = time;
                        }
                    }
                }, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Network-level failures, where no HTTP response arrived, use the fixed
                        // code "2".
                        listener.onFailure("2",e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // Only a 2xx status leads to the completion report; any other status
                            // fails with the HTTP code and message.
                            if(response.isSuccessful()){
                                finishUpload(id, bucket, cloudKey);
                            }else {
                                listener.onFailure(String.valueOf(response.code()),response.message());
                            }
                        } finally {
                            response.close();
                        }
                    }

                });
            }
        });
    }

    /**
     * Callbacks for one run: percent is the computed whole-number percentage, and taskId on
     * success is the bean's task id.
     */
    interface OnUploadListener {
        void onProgress(long percent);
        void onFailure(String errorCode, String errorMsg);
        void onSuccess(String taskId);
    }
}
