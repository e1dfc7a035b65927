/*
 * Plays, pauses, resumes and stops a cloud message video on the SDK's message player, saves or
 * shares it by downloading it, and deletes the message from the cloud. The constructor takes the
 * player and the message handle from the SDK's message API, and every method checks them for null
 * first. The player's callbacks set the shared play state and update the screen. Saving and
 * sharing both go through fetch: the helper that prepares the save or share asks for the file,
 * fetch downloads it into the helper's folder, and then tells the helper it is done. onDestroy
 * releases the player and drops the screen.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingCameraMessage;
import com.calverex.smart.android.camera.sdk.api.IThingIPCMsg;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.messagecenter.utils.DownloadUtil;
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController;
import com.calverex.smart.ipc.messagecenter.view.ICameraVideoPlayView;
import com.calverex.smart.utils.ToastUtil;
import com.tuya.smart.ipc.messagecenter.utils.ShareUtil;

import java.util.Collections;

import kotlin.Unit;

/**
 * The older message video screen's presenter: it plays the message's video (from the start or a
 * position the screen seeks to) on the SDK's message player, pauses, resumes and stops it, saves
 * or shares the video through the player's download, and deletes the message from the cloud,
 * after which the screen closes and hands the id back. With no message player (the SDK hands out
 * none here) playing, saving and sharing do nothing.
 */
public class CameraVideoPresenter {
    /**
     * Play states. Only the player's callbacks move between them, apart from stop, which resets to
     * STOPPED at once.
     */
    private static final int STOPPED = 0, PLAYING = 1, PAUSED = 2;

    private final Context context;
    /**
     * Not final, because onDestroy nulls it. Each callback checks it, so a result that arrives
     * after the screen is gone does not touch that screen.
     */
    private ICameraVideoPlayView view;
    private final IThingCameraMessage message;
    private final IThingCloudVideo player;
    /**
     * Read by isPlaying and isStopped, and by stop, which uses it to skip stopping a player that
     * is not running.
     */
    private int state = STOPPED;

    public CameraVideoPresenter(Context context, String devId, ICameraVideoPlayView view) {
        this.context = context;
        this.view = view;
        IThingIPCMsg ipcMsg = ThingIPCSdk.getMessage();
        // When the SDK gives no message API, both handles stay null, and all playing, saving,
        // sharing and deleting calls return without doing anything.
        message = ipcMsg == null ? null : ipcMsg.createCameraMessage();
        player = ipcMsg == null ? null : ipcMsg.createVideoMessagePlayer();
    }

    /** The video view's render provider (the cloud player's). */
    public int getSdkProvider() {
        return 2;
    }

    public void registerListener(IRegistorIOTCListener listener) {
        if (player != null) {
            player.generateCloudCameraView(listener);
        }
    }

    public boolean isPlaying() {
        return state == PLAYING;
    }

    public boolean isStopped() {
        return state == STOPPED;
    }

    public void play(String url, int position, String key) {
        if (player == null) {
            return;
        }
        // The first callback reports whether playback started: success marks the video as playing,
        // and failure resets the player view. The second callback reports the end of the video:
        // success marks it stopped and tells the screen that playback ended. The end callback's
        // failure keeps Result's empty handler.
        player.playVideo(url, position, key, new Result() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                state = PLAYING;
                if (view != null) {
                    view.updatePlayState(VideoPlayerController.VideoPlayState.PLAY);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                state = STOPPED;
                if (view != null) {
                    view.resetPlayer();
                }
            }
        }, new Result() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                state = STOPPED;
                if (view != null) {
                    view.onPlayEnd();
                }
            }
        });
    }

    public void pause() {
        if (player == null) {
            return;
        }
        player.pauseVideo(new Result() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                state = PAUSED;
                if (view != null) {
                    view.updatePlayState(VideoPlayerController.VideoPlayState.PAUSE);
                }
            }
        });
    }

    public void resume() {
        if (player == null) {
            return;
        }
        player.resumeVideo(new Result() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                state = PLAYING;
                if (view != null) {
                    view.updatePlayState(VideoPlayerController.VideoPlayState.PLAY);
                }
            }
        });
    }

    public void stop() {
        // The player is only asked to stop when it was playing or paused. The state is set to
        // STOPPED either way, so a second call does nothing.
        if (player != null && state != STOPPED) {
            player.stopVideo(new Result());
        }
        state = STOPPED;
    }

    public void download(final String url, final String key) {
        final String fileName = fileName(url);
        // The lambda receives the helper's completion callback and passes its onFinished on as
        // fetch's done step. It must return Unit.INSTANCE to satisfy the Kotlin function type it
        // implements.
        DownloadUtil.INSTANCE.downloadMedia(context, fileName, IPCCameraUtils.DOWNLOAD_PATH, callback -> {
            fetch(url, key, IPCCameraUtils.DOWNLOAD_PATH, fileName, callback::onFinished);
            return Unit.INSTANCE;
        }, false);
    }

    public void share(final String url, final String key) {
        final String fileName = fileName(url);
        // Same flow as download, but the file goes into the media cache path instead of the
        // download path.
        ShareUtil.INSTANCE.prepareShare(context, fileName, callback -> {
            fetch(url, key, IPCCameraUtils.mediaCachePath, fileName, callback::onFinished);
            return Unit.INSTANCE;
        }, false);
    }

    public void cancelDownload() {
        if (player != null) {
            player.cancelCloudDataDownload(new Result());
        }
    }

    public void deleteMedia(final String msgId) {
        if (message == null) {
            return;
        }
        // The SDK call deletes a list of messages, so the single id is wrapped in a one-element
        // list. On success the screen is closed. On error the cloud's message is shown, but only
        // while the screen is still attached.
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
                    ToastUtil.showToast(context, errorMessage);
                }
            }
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        if (player != null) {
            // Releases the player before the screen is dropped. Any later callback then finds the
            // view null.
            player.deinitCloudVideo();
        }
        view = null;
    }

    /**
     * Removes the query string, keeps the text after the last '/', and adds ".mp4". For example,
     * "a/b/clip?t=1" gives "clip" and then "clip.mp4". A null URL gives ".mp4". A URL with no '/'
     * keeps its whole name, because lastIndexOf returns -1 and -1 + 1 is 0.
     */
    private static String fileName(String url) {
        String name = url == null ? "" : url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1) + ".mp4";
    }

    /** Downloads the message video into dir/fileName, showing progress, then runs done. */
    private void fetch(String url, String key, String dir, String fileName, final Runnable done) {
        if (player == null) {
            return;
        }
        // Three callbacks are passed: one for the start of the download (ignored), one for
        // progress, and one for the result. done runs only on success, after the dialog is hidden.
        // A failure does not call done.
        player.startVideoMessageDownload(url, "", key, dir, fileName, new Result(),
                new ProgressCallBack() {
                    @Override
                    public void onProgress(int callId, int progress, int total, Object userData) {
                        if (view != null) {
                            view.showDownloadProgress(progress);
                        }
                    }
                }, new Result() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                        if (view != null) {
                            view.hideDownloadDialog();
                        }
                        done.run();
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                        if (view != null) {
                            view.hideDownloadDialog();
                            // The toast is posted to the main looper, so it is shown on the main
                            // thread whatever thread the callback runs on.
                            new Handler(Looper.getMainLooper()).post(() ->
                                    Toast.makeText(context, StringRes5.ipc_cloud_download_failed, Toast.LENGTH_SHORT).show());
                        }
                    }
                });
    }

    /**
     * An empty callback. Calls that ignore their result pass it directly, and the anonymous
     * subclasses override only the outcomes they handle.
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
