/*
 * Downloads a guide video with OkHttp into a GuideVideo folder under the app cache directory and
 * reports the result through VideoCallBackListener. Callers set the tag and URL with
 * setDownloadParams and then call downloadVideo, which fixes the target file and enqueues the
 * request in startRequest. The OkHttp callback then routes to downloadSuccess or downloadFail. The
 * response ETag is saved in preferences under the file name taken from the URL, so an unchanged
 * ETag with the file already on disk skips the rewrite. onDestroy cancels tracked calls and nulls
 * every instance field.
 */
package com.tuya.smart.activator.ui.body.util;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.network.FenriRaNetWork;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.CacheDirUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.android.base.utils.PreferencesUtil;

/**
 * @description 引导视频下载管理
 * <p>
 */
public class VideoDownLoadManager {
    /**
     * Results of the enqueued request reach this listener on an OkHttp worker thread, not the main
     * thread.
     */
    public VideoCallBackListener listener;
    /**
     * In-flight calls keyed by callTag so onDestroy can cancel them; put replaces any call already
     * stored under the same tag.
     */
    public HashMap<String, Call> activeCalls;
    public Context context;
    public String callTag;
    public String videoUrl;
    public String cacheDirPath;

    /**
     * videoFile is set only by downloadVideo; until then downloadSuccess returns without any
     * callback.
     */
    public File videoFile,cacheDir;
    // One cache for every manager: OkHttp allows a single open cache per directory.
    private static Cache httpCache;

    /**
     * Lazily creates the 10 MB cache on the first call; later calls ignore dir and return the same
     * instance, and synchronized stops two managers from both creating one.
     */
    private static synchronized Cache sharedCache(File dir) {
        if (httpCache == null) {
            httpCache = new Cache(dir,10*1024*1024);
        }
        return httpCache;
    }


    public VideoDownLoadManager(Context context) {
        activeCalls = new HashMap<>();
        this.context = context;
        // Example: a cache directory of .../cache gives .../cache/GuideVideo.
        cacheDirPath =CacheDirUtil.getCacheDir(context,null).getPath()+File.separator+"GuideVideo";
        cacheDir = new File(cacheDirPath);
    }

    public void setDownloadParams(String tag, String videoUrl) {
        this.callTag = tag;
        this.videoUrl = videoUrl;
    }

    /**
     * Three outcomes. With network, the stored ETag is dropped so the next successful download
     * rewrites the file, and failure is reported with the URL. Offline with the file already on
     * disk, that file is reported as success. Offline with no file, no callback fires.
     */
    public final void downloadFail() {
        L.log("VideoDownLoadManager","downloadFail");
        if (context == null) {
            return;
        }
        if (NetworkUtil.networkAvailable(context)) {
            L.log("VideoDownLoadManager","networkAvailable");

            PreferencesUtil.remove(getFileName());
            VideoCallBackListener callback = listener;
            if (callback != null) {
                callback.onDownloadResult(videoUrl, false);
            }
        } else if (videoFile != null && videoFile.exists()) {
            L.log("VideoDownLoadManager","file is exists: " + videoFile.getPath());
            VideoCallBackListener callback = listener;
            if (callback != null) {
                callback.onDownloadResult(videoFile.getPath(), true);

            }

        }
    }

    /**
     * Compares the response ETag with the one saved under the file-name key. Equal with the file
     * present reports the existing path without reading the body. Equal with the file missing, or
     * a different ETag, writes the body to videoFile. A null response, body or videoFile returns
     * with no callback.
     */
    public final void downloadSuccess(Response response) throws IOException {

        if (response == null) {
            return;
        }
        String currentETag = response.header("ETag");
        ResponseBody responseBody = response.body();
        if (responseBody == null || videoFile == null) {
            return;
        }
        if (TextUtils.equals(currentETag, PreferencesUtil.getString(getFileName()))) {
            L.log("VideoDownLoadManager","ETag local Already : " + currentETag);
            if(videoFile.exists()) {
                L.log("VideoDownLoadManager","file is exists: " + videoFile.getPath());
                VideoCallBackListener callback = listener;
                if (callback != null) {
                    callback.onDownloadResult(videoFile.getPath(), true);
                }
            }else {

                saveResponseBody(responseBody);
            }
        } else {
            //保存eTag
            PreferencesUtil.set(getFileName(), currentETag);
            L.log("VideoDownLoadManager","ETag new: " + currentETag);
            saveResponseBody(responseBody);
        }
        // Reached after either branch, including the one that reported an existing file without
        // reading the body.
        responseBody.close();

    }

    /**
     * Must follow setDownloadParams: getFileName reads videoUrl, and startRequest uses videoUrl
     * and callTag.
     */
    public void downloadVideo(VideoCallBackListener listener) {
        L.log("VideoDownLoadManager","downloadVideo");

        this.listener = listener;

        // The name already begins with a slash, so the child path holds repeated separators, which
        // java.io.File collapses.
        videoFile = new File(cacheDirPath, File.separator + getFileName());


        startRequest();
    }

    /**
     * Returns the last path segment with its leading slash, or null for an empty URL or one
     * without a slash. Example: a URL ending in /videos/guide.mp4 gives "/guide.mp4", used both as
     * the file name and as the preference key for its ETag.
     */
    public final String getFileName() {
        if (TextUtils.isEmpty(videoUrl)) {
            return null;
        }
        int indexStart = videoUrl.lastIndexOf("/");

        if (indexStart == -1) {
            return null;
        }
        return videoUrl.substring(indexStart);
    }

    public final void startRequest() {
        L.log("VideoDownLoadManager","okHttpClient");


        // max-age of 100 * 24 * 60 * 60 = 8,640,000 seconds (100 days) lets the request accept a
        // cached response up to that age.
        final Request request = new Request.Builder().cacheControl(new CacheControl.Builder().maxAge(100 * 24 * 60 * 60, TimeUnit.SECONDS).build())
                .url(videoUrl).
                        build();


        // Uses a copy of the shared client with the 10 MB disk cache (10*1024*1024 =
        // 10,485,760 bytes) in cacheDir, which every manager shares and which stays open.
        final Call call = FenriRaNetWork.getOkHttpClient().newBuilder().
                cache(sharedCache(cacheDir))
                .build().newCall(request);
        activeCalls.put(callTag, call);

        // enqueue returns at once; onFailure and onResponse run later on an OkHttp worker thread.
        call.enqueue(new Callback() {
            @Override

            public void onFailure(Call call, IOException e) {
                downloadFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                L.log("VideoDownLoadManager","isSuccessful : " + response.isSuccessful());

                // A non-successful response is closed here because downloadSuccess, which closes
                // the body, is skipped.
                if (response.isSuccessful()) {
                    downloadSuccess(response);
                } else {
                    response.close();
                    downloadFail();
                }
            }
        });
    }

    /**
     * Cancels each tracked call not already cancelled, then nulls all fields. A cancelled call
     * reaches onFailure, and downloadFail then returns early because context is null.
     */
    public void onDestroy() {
        L.log("VideoDownLoadManager","onDestroy");

        for (String key : activeCalls.keySet()) {
            Call call = activeCalls.get(key);
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        }
        activeCalls.clear();
        if (listener != null) {
            listener = null;
        }
        context = null;
        callTag = null;
        videoUrl = null;
        cacheDirPath = null;
        videoFile = null;
        cacheDir = null;

    }

    public interface VideoCallBackListener {
        void onDownloadResult(String videoPath, boolean success);
    }

    /**
     * Reads the whole body into memory with bytes() and writes it to videoFile. Success reports
     * the file path; a null body or a false return from writeFile reports the URL with false.
     */
    public final void saveResponseBody(ResponseBody responseBody) throws IOException {
        if (responseBody !=null &&GZLFileUtils.writeFile(responseBody.bytes(), videoFile.getPath())) {
            VideoCallBackListener callback = listener;
            if (callback != null) {
                callback.onDownloadResult(videoFile.getPath(), true);
                L.log("VideoDownLoadManager","downloadSuccess file.getPath: " + videoFile.getPath());

            }

        } else {
            VideoCallBackListener callback = listener;
            if (callback != null) {
                callback.onDownloadResult(videoUrl, false);
                L.log("VideoDownLoadManager","downloadSuccess videoPath");
            }
        }
    }
}
