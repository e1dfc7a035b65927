package unnamed;

import android.content.Context;
import android.os.Environment;

import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.plugin.tuniutilsmanager.utils.EncryptUtils;
import com.calverex.stencil.utils.AlbumUtils;
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean.ImageDownLoadBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The RN encrypted image module's image downloads (TYRCTEncryptImageDownloadManager.saveToAlbum), as
 * the utilities plug-in's ImageDownLoadManager does them: each queued image is fetched with the
 * app's client, decrypted (EncryptUtils' form) into the app's pictures folder and added to the
 * album; its success callback answers once the file is written, its failure callback when the fetch
 * or the decryption fails.
 */
public class ImageDownloadManager {
    private final String imageDir;
    private final List<ImageDownLoadBean> tasks = new ArrayList<>();
    private final List<Call> calls = new ArrayList<>();

    public ImageDownloadManager(Context context) {
        imageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "EncryptImage";
    }

    public synchronized void addTask(ImageDownLoadBean bean) {
        tasks.add(bean);
    }

    /** Starts every queued image; the queue is emptied. */
    public void startDownload() {
        List<ImageDownLoadBean> now;
        synchronized (this) {
            now = new ArrayList<>(tasks);
            tasks.clear();
        }
        for (ImageDownLoadBean bean : now) {
            download(bean);
        }
    }

    private void download(final ImageDownLoadBean bean) {
        final Call call;
        try {
            call = FenriRaNetWork.getOkHttpClient().newCall(new Request.Builder().url(bean.getImagePath()).build());
        } catch (IllegalArgumentException e) {
            bean.getFailureCb().invoke();
            return;
        }
        synchronized (this) {
            calls.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done(call);
                bean.getFailureCb().invoke();
            }

            @Override
            public void onResponse(Call call, Response response) {
                done(call);
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        bean.getFailureCb().invoke();
                        return;
                    }
                    final File file = EncryptUtils.decryptToFile(bean.getEncryptKey(), body.byteStream(),
                            new File(imageDir, "image-" + bean.getTaskId() + ".jpg"));
                    ThreadEnv.backgroundExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            AlbumUtils.getInstance().saveToAlbum(file.getPath(), "image/jpeg");
                        }
                    });
                    bean.getSuccessCb().invoke();
                } catch (IOException e) {
                    bean.getFailureCb().invoke();
                }
            }
        });
    }

    private synchronized void done(Call call) {
        calls.remove(call);
    }

    /** Drops the queue and cancels the running downloads. */
    public synchronized void release() {
        tasks.clear();
        for (Call call : calls) {
            call.cancel();
        }
        calls.clear();
    }
}
