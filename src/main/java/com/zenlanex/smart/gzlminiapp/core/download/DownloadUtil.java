/*
 * Downloads files to local storage in two ways: a direct OkHttp fetch that streams the response
 * body into a file, and handing the work to a GZLDownloadManager that merges repeat requests and
 * applies timeouts. The single instance, built by getInstance, owns both the network client taken
 * from GZLWrapper and the manager. The manager's handler is bound to the looper of the thread that
 * first calls getInstance. downloadAndWaitFlagged turns the manager's callbacks into a blocking
 * call by parking the caller on a latch until success or error arrives. If it waits on that
 * looper's own thread, the timeout messages cannot be delivered while it waits.
 */
package com.zenlanex.smart.gzlminiapp.core.download;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {
    // 单例
    private static DownloadUtil instance;
    // OkHttpClient实例
    private final OkHttpClient httpClient;
    /**
     * Created once with the default timeouts; its Handler uses the looper of the thread that runs
     * the constructor.
     */
    private final GZLDownloadManager downloadManager;

    private DownloadUtil() {
        // The wrapper returns an untyped client; the cast throws ClassCastException if it is not
        // an OkHttpClient.
        this.httpClient = (OkHttpClient) GZLWrapper.instance.getNetworkClient();
        this.downloadManager = new GZLDownloadManager.Builder().build();
    }

    /**
     * Creates any missing parent directories and an empty file at filePath so the FileOutputStream
     * has a target. The mkdirs result is ignored and createNewFile errors are only printed, so
     * such failures show up later when the stream is opened.
     */
    private static File ensureFile(String filePath) {
        File target = new File(filePath);
        File parentFile = target.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        if (!target.exists()) {
            try {
                target.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return target;
    }

    /**
     * Lazily created and synchronized, so only one instance is ever built.
     */
    public static synchronized DownloadUtil getInstance() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    /**
     * @param downUrl  下载地址
     * @param desDir   下载文件保存的路径
     * @param fileName 保存的文件名
     * @throws Exception
     * @description 根据下载地址和路径下载文件到本地
     */
    @WorkerThread
    public void download(String downUrl, String desDir, String fileName, boolean overwrite, final IDownloadListener listener) throws Exception {
        // An empty URL or directory is rejected before any task is created; fileName may be empty
        // and is passed to the downloader as is.
        if (TextUtils.isEmpty(downUrl) || TextUtils.isEmpty(desDir)) {
            throw new Exception("downUrl=" + downUrl + ", downDir=" + desDir);
        }
        // Returns at once; the manager calls the listener on success, on error, or with DOWNLOAD
        // TIMEOUT after the 40 s foreground limit.
        downloadManager.startDownload(downUrl, desDir, fileName, overwrite, listener);
    }

    @WorkerThread
    public String downloadToFile(String downUrl, String desDir, String fileName, String refererUrl) throws Exception {
        InputStream is = null;
        FileOutputStream fos = null;
        File file = null;
        try {
            Request.Builder builder = new Request.Builder().url(downUrl);
            if (!TextUtils.isEmpty(refererUrl)) {
                builder.addHeader("Referer", refererUrl);
            }
            Request request = builder.build();
            Call call = httpClient.newCall(request);
            Response response = call.execute();
            // A non-2xx response is closed and thrown, so the catch below logs and rethrows it; a
            // 404, for example, yields "download failed, code=404".
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("download failed, code=" + response.code());
            }
            is = response.body().byteStream();
            // With a fileName, desDir is a folder and the file goes inside it; without one, desDir
            // itself is used as the full file path.
            if (!TextUtils.isEmpty(fileName)) { // 保存到文件夹下面
                file = ensureFile(desDir + "/" + fileName);
            } else {
                file = ensureFile(desDir);
            }
            fos = new FileOutputStream(file);
            // Copies in 4 KB chunks until read returns -1 at end of stream.
            byte[] buf = new byte[1024 * 4];
            int len = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            // 下载完成
            is.close();
            fos.close();
        } catch (Exception e) {
            GZLLog.error("launch step", "..download..e=" + e.toString());
            e.printStackTrace();
            throw e;
        } finally {
            // Closes the streams on the error path as well; on success they were already closed
            // above.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when nothing was thrown, so file is non-null here.
        return file.getAbsolutePath();
    }

    /**
     * Same as downloadAndWaitFlagged, with overwrite passed as false to the downloader.
     */
    public String downloadAndWait(String downUrl, String desDir, String fileName) throws Exception {
        return downloadAndWaitFlagged(downUrl, desDir, fileName, false);
    }

    @Nullable
    @WorkerThread
    public String downloadAndWaitFlagged(String downUrl, String desDir, String fileName, boolean overwrite) throws Exception {
        if (TextUtils.isEmpty(downUrl) || TextUtils.isEmpty(desDir)) {
            throw new Exception("downUrl=" + downUrl + ", downDir=" + desDir);
        }
        // A single count, so whichever callback arrives first releases the waiting thread. The
        // one-slot array lets the anonymous listener hand the path back, since captured locals
        // must be effectively final.
        CountDownLatch latch = new CountDownLatch(1);
        String[] result = new String[1];
        downloadManager.startDownload(downUrl, desDir, fileName, overwrite, new IDownloadListener() {
            @Override
            public void onSuccess(String filePath) {
                GZLLog.info("GZLDownloadManager", "onDownloadSuccess countdown");
                result[0] = filePath;
                latch.countDown();
            }

            @Override
            public void onError(String errorMsg) {
                // On error or foreground timeout result[0] stays null, so the method returns null
                // rather than throwing.
                GZLLog.error("launch step", "..download..e=" + errorMsg);
                GZLLog.error("GZLDownloadManager", "onDownloadError countdown" + errorMsg);
                latch.countDown();
            }
        });
        // Has no time limit of its own; release depends on the manager's callbacks, including the
        // foreground timeout delivered by its handler.
        latch.await();
        return result[0];
    }
}
