/*
 * Downloads a URL into a directory under a file name taken from the MD5-Base64 of the URL, and
 * skips the request when that file already exists. The OkHttp request runs asynchronously. The
 * body streams into a ".temp" file that is renamed to the final name only after the whole stream
 * has been read. Outcomes go to an optional listener, called on OkHttp's callback thread for
 * network results. Error codes are -3 for no network, 100 for transport or stream exceptions, and
 * the HTTP status for unsuccessful responses.
 */
package com.calverex.smart.splash.util;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.base.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Downloader {
    private static final String TAG = "Splash-Downloader";
    private OkHttpClient client;
    /**
     * May be null; every callback checks it. It must be set before download() to receive the
     * no-network error.
     */
    private IDownLoaderListener listener;

    public Downloader() {
        initClient();
    }

    //判断有没有网络
    private boolean checkNetwork() {
        boolean bln = NetworkUtil.isNetworkAvailable(MicroContext.getApplication());
        // Reports the failure to the listener as well as returning false, so download() can stop
        // without its own callback.
        if (!bln) {
            if (null != listener)
                listener.onDownloadError(-3, MicroContext.getApplication().getString(R.string.network_unavailable));
        }
        return bln;
    }

    private void initClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Timeouts are in milliseconds: 10 * 1000 ms each, i.e. 10 seconds.
        builder.readTimeout(10 * 1000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10 * 1000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10 * 1000, TimeUnit.MILLISECONDS);
        client = builder.build();
    }

    public static boolean fileExists(File parentFile, String name) {
        // Checks existence only, so a leftover ".temp" file does not count because its name
        // differs.
        File file = new File(parentFile, name);
        return file.exists();
    }

    private void renameFile(File srcFilename, File desFilename) {
        srcFilename.renameTo(desFilename);
    }

    public void setListener(IDownLoaderListener listener) {
        this.listener = listener;
    }

    private void enqueueDownload(String url, String dir) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures are logged and reported to the listener.
                L.i(TAG, e.getMessage());
                if (listener != null) listener.onDownloadError(100, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Copies the body in 2048-byte chunks.
                byte[] buf = new byte[2048];
                int len = 0;
                // 储存下载文件的目录
                String savePath = FileUtils.ensureDirectory(dir);
                InputStream is = null;
                FileOutputStream fileOutputStream = null;
                try {
                    // A non-2xx response is closed and reported with its status code and message;
                    // no file is created.
                    if (!response.isSuccessful()) {
                        response.close();
                        if (listener != null) listener.onDownloadError(response.code(), response.message());
                        return;
                    }
                    is = response.body().byteStream();
                    // contentLength is -1 when the size is unknown; the total > 0 check below then
                    // suppresses progress callbacks.
                    long total = response.body().contentLength();
                    String fileName = FileUtils.md5Base64(url);
                    String tmpFileName = FileUtils.md5Base64(url) + ".temp";
                    File targetFile = new File(savePath, fileName);
                    File tempFile = new File(savePath, tmpFileName);
                    fileOutputStream = new FileOutputStream(tempFile);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, len);
                        sum += len;
                        // With a total of 4096 bytes, progress is 50 after the first 2048-byte
                        // chunk and 100 after the second.
                        int progress = (int) (sum * 1.0f / total * 100);
                        L.i(TAG, "file name: " + tmpFileName + "  progress:" + progress);

                        // 下载中
                        if (total > 0 && listener != null) listener.onDownloadProgress(progress);
                    }
                    fileOutputStream.flush();
                    // Only a fully written file gets the name that fileExists looks for, so a
                    // broken download is fetched again next time.
                    renameFile(tempFile, targetFile);
                    if (listener != null) listener.onDownloadComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) listener.onDownloadError(100, e.getMessage());
                } finally {
                    try {
                        if (is != null) is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fileOutputStream != null) fileOutputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }


    public void download(String url, String dir) {

        if (!checkNetwork()) return;

        // 生成文件名
        String urlMd5 = FileUtils.md5Base64(url);

        File dirFile = new File(dir);

        // When the target already exists, no request is made and the listener gets no callback.
        boolean exists = fileExists(dirFile, urlMd5);
        if (!exists) {
            // 请求接口开始下载
            this.enqueueDownload(url, dir);
        }
    }
}
