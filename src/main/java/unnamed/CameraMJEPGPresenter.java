/*
 * Every SDK call goes through the message object or the message player that the constructor takes
 * once, and each is null when the SDK gives no message service. The clip download (fetch) backs
 * three flows: loading frames into a per-clip cache folder, saving the clip to the download
 * folder, and preparing it for sharing. Each flow reports back through the view, which may be gone
 * by then. onDestroy drops the view, and each callback checks for it before use, so answers that
 * arrive after the screen closes are ignored.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingCameraMessage;
import com.calverex.smart.android.camera.sdk.api.IThingIPCMsg;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean;
import com.calverex.smart.ipc.messagecenter.contract.CameraMJEPGContract;
import com.calverex.smart.ipc.messagecenter.utils.DownloadUtil;
import com.tuya.smart.ipc.messagecenter.utils.ShareUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The older message MJPEG screen's presenter: it fetches the message's MJPEG clip through the SDK's
 * message player, cuts it into its JPEG frames (one file a frame, 200 ms apart) for the carousel,
 * saves or shares a frame or the whole clip, and deletes the message from the cloud, after which
 * the screen closes and hands the id back. With no message player (the SDK hands out none here)
 * nothing is fetched and the screen shows its empty state.
 */
public class CameraMJEPGPresenter {
    /**
     * Frame spacing used for the timestamps: frame n is shown at n times 200 ms.
     */
    private static final long FRAME_MS = 200;

    private final Context context;
    /**
     * Not final because onDestroy sets it to null; every later use is guarded by a null check.
     */
    private CameraMJEPGContract.View view;
    private final IThingCameraMessage message;
    private final IThingCloudVideo player;

    public CameraMJEPGPresenter(Context context, String devId, CameraMJEPGContract.View view) {
        this.context = context;
        this.view = view;
        IThingIPCMsg ipcMsg = ThingIPCSdk.getMessage();
        // Both SDK objects come from the same service, so both are null together when getMessage
        // returns null.
        message = ipcMsg == null ? null : ipcMsg.createCameraMessage();
        player = ipcMsg == null ? null : ipcMsg.createVideoMessagePlayer();
    }

    public void loadMedia(String url, String key) {
        if (player == null || view == null) {
            if (view != null) {
                view.showEmptyState();
            }
            return;
        }
        view.showLoading();
        // Each clip gets its own cache folder named after the URL's last path part, so frame files
        // of different clips don't overwrite each other; loading the same clip again overwrites
        // its frame_N.jpg files.
        final File dir = new File(context.getCacheDir(), "mjpeg/" + fileName(url));
        final String clip = "clip.mjpeg";
        // The five-argument fetch runs this block on success and on failure alike. After a failed
        // download the clip file is missing, so splitFrames hits an IOException, answers an empty
        // list, and the empty state is shown.
        fetch(url, key, dir.getPath(), clip, () -> {
            List<MJPEGInfoItemBean> items = splitFrames(new File(dir, clip), dir);
            // The split can end after onDestroy, so the view is checked again here.
            if (view == null) {
                return;
            }
            view.hideLoading();
            if (items.isEmpty()) {
                view.showEmptyState();
            } else {
                view.showItems(items);
                view.refreshList();
            }
        });
    }

    /** Asks whether to save the shown frame (0) or the whole clip (1). */
    public void confirmDownload(final Function1<Integer, Unit> choice) {
        // The option order sets the index handed to choice: the frame first (0), the clip second
        // (1).
        String[] options = {context.getString(StringRes5.ipc_mjpeg_save_frame), context.getString(StringRes5.ipc_mjpeg_save_clip)};
        new AlertDialog.Builder(context)
                .setItems(options, (dialog, which) -> choice.invoke(which))
                .show();
    }

    public void downloadItem(final MJPEGInfoItemBean item) {
        if (item == null) {
            return;
        }
        final File frame = new File(item.getFilePath());
        // The task copies the cached frame under its own name into the download folder. onFinished
        // is called only when the copy succeeds, so a failed copy reports nothing as saved.
        DownloadUtil.INSTANCE.downloadMedia(context, frame.getName(), IPCCameraUtils.DOWNLOAD_PATH, callback -> {
            if (copy(frame, new File(IPCCameraUtils.DOWNLOAD_PATH, frame.getName()))) {
                callback.onFinished();
            }
            return Unit.INSTANCE;
        }, true);
    }

    public void shareItem(MJPEGInfoItemBean item) {
        ShareUtil.INSTANCE.shareFile(context, item.getFilePath(), true);
    }

    public void downloadMedia(final String url, final String key) {
        final String name = fileName(url) + ".mp4";
        DownloadUtil.INSTANCE.downloadMedia(context, name, IPCCameraUtils.DOWNLOAD_PATH, callback -> {
            // Unlike loadMedia, this passes a separate failure action, so a failed download shows
            // a toast instead of being reported as finished.
            fetch(url, key, IPCCameraUtils.DOWNLOAD_PATH, name, callback::onFinished, this::downloadFailed);
            return Unit.INSTANCE;
        }, false);
    }

    public void shareMedia(final String url, final String key) {
        final String name = fileName(url) + ".mp4";
        ShareUtil.INSTANCE.prepareShare(context, name, callback -> {
            // The same as downloadMedia, but the clip is written to the media cache for the share
            // sheet instead of the download folder.
            fetch(url, key, IPCCameraUtils.mediaCachePath, name, callback::onFinished, this::downloadFailed);
            return Unit.INSTANCE;
        }, false);
    }

    public void cancelDownload() {
        if (player != null) {
            // The cancel result is not needed, so the callback does nothing.
            player.cancelCloudDataDownload(new Result());
        }
    }

    public void deleteMedia(String msgId) {
        if (message == null) {
            return;
        }
        // Deletes one message as a one-item list. On success the screen is closed; on error a
        // toast is shown and the screen stays.
        message.deleteMotionMessageList(Collections.singletonList(msgId), new IThingResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (view != null) {
                    view.finishActivity();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (view != null) {
                    view.showToast(StringRes5.ipc_cloud_delete_failure);
                }
            }
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        view = null;
    }

    /**
     * Cuts an MJPEG clip (JPEG images back to back, each from its FF D8 start marker to its FF D9
     * end marker) into one file a frame in dir.
     */
    static List<MJPEGInfoItemBean> splitFrames(File clip, File dir) {
        List<MJPEGInfoItemBean> items = new ArrayList<>();
        // Times are formatted in UTC so the phone's zone offset doesn't shift them; for example,
        // index 7 gives 1400 ms, shown as "00:01.400".
        SimpleDateFormat format = new SimpleDateFormat("mm:ss.SSS", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try (InputStream in = new FileInputStream(clip)) {
            ByteArrayOutputStream frame = null;
            // The previous byte read; a marker is the pair (last, b). -1 means there is no
            // previous byte.
            int last = -1;
            int b;
            while ((b = in.read()) != -1) {
                if (frame == null) {
                    // Bytes between frames are skipped until FF D8. The FF was read in the step
                    // before, so both marker bytes are written by hand.
                    if (last == 0xFF && b == 0xD8) {
                        frame = new ByteArrayOutputStream();
                        frame.write(0xFF);
                        frame.write(0xD8);
                    }
                } else {
                    // Inside a frame every byte is kept, including the closing D9, so each file is
                    // a full JPEG.
                    frame.write(b);
                    if (last == 0xFF && b == 0xD9) {
                        int index = items.size();
                        // Frames are numbered by their order in the clip, from frame_0.jpg upward.
                        // A last frame without FF D9 is never written.
                        File file = new File(dir, "frame_" + index + ".jpg");
                        try (OutputStream out = new FileOutputStream(file)) {
                            frame.writeTo(out);
                        }
                        MJPEGInfoItemBean item = new MJPEGInfoItemBean();
                        item.setIndex(index);
                        item.setFilePath(file.getPath());
                        item.setFilename(file.getName());
                        item.setTimestamp(index * FRAME_MS);
                        item.setTimestampString(format.format(index * FRAME_MS));
                        items.add(item);
                        frame = null;
                        // Resets last so the search for the next start marker begins fresh.
                        b = -1;
                    }
                }
                last = b;
            }
        } catch (IOException e) {
            // Any read or write error empties the whole list, so callers get either every frame or
            // none.
            items.clear();
        }
        return items;
    }

    private static boolean copy(File from, File to) {
        // Creates the download folder if needed before opening the target file.
        to.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            // read answers -1 at end of file, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static String fileName(String url) {
        // For example, "a/b/c.mjpeg?t=1" loses its query and gives "c.mjpeg". A null URL gives "".
        // A name with no slash is kept whole, because lastIndexOf then answers -1 and the
        // substring starts at 0.
        String name = url == null ? "" : url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /** Downloads the message clip into dir/fileName, showing progress, then runs done (also when it fails). */
    private void fetch(String url, String key, String dir, String fileName, final Runnable done) {
        fetch(url, key, dir, fileName, done, done);
    }

    /** A save or share whose download failed: the user is told, and nothing is reported as saved or shared. */
    private void downloadFailed() {
        if (view != null) {
            view.showToast(StringRes5.ipc_cloud_download_failed);
        }
    }

    /** Downloads the message clip into dir/fileName, showing progress, then runs done, or failed when it fails. */
    private void fetch(String url, String key, String dir, String fileName, final Runnable done, final Runnable failed) {
        // With no player, neither done nor failed ever runs.
        if (player == null) {
            return;
        }
        // Creates the target folder so the SDK can write the file there.
        new File(dir).mkdirs();
        // The first callback does nothing. Only the last one decides between done and failed.
        player.startVideoMessageDownload(url, "", key, dir, fileName, new Result(),
                new ProgressCallBack() {
                    @Override
                    public void onProgress(int callId, int progress, int total, Object userData) {
                        if (view != null) {
                            // Hands the progress value to the view unchanged.
                            view.showDownloadProgress(progress);
                        }
                    }
                }, new Result() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                        done.run();
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                        failed.run();
                    }
                });
    }

    /**
     * A callback that ignores both answers. The download's completion callback extends it and
     * overrides both.
     */
    private static class Result implements OperationCallBack {
        @Override
        public void onSuccess(int sessionId, int requestId, String data, Object camera) {
        }

        @Override
        public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
        }
    }
}
