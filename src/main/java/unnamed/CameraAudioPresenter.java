package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingCameraMessage;
import com.calverex.smart.android.camera.sdk.api.IThingIPCMsg;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.messagecenter.view.ICameraAudioView;

import java.util.List;

/**
 * The older message audio screen's presenter: it plays the message's audio (from the start, or from
 * a position the screen seeks to) on the SDK's message player, stops it when the screen pauses, and
 * deletes the message from the cloud, after which the screen closes and hands the id back. With no
 * message player (the SDK hands out none here) playing does nothing.
 */
public class CameraAudioPresenter {
    private ICameraAudioView view;
    private final IThingCameraMessage message;
    private final IThingCloudVideo player;
    private final String url;
    private final String key;
    private final Context context;

    public CameraAudioPresenter(Context context, String devId, ICameraAudioView view, String url, String key) {
        this.context = context == null ? null : context.getApplicationContext();
        this.view = view;
        this.url = url;
        this.key = key;
        IThingIPCMsg ipcMsg = ThingIPCSdk.getMessage();
        message = ipcMsg == null ? null : ipcMsg.createCameraMessage();
        player = ipcMsg == null ? null : ipcMsg.createVideoMessagePlayer();
    }

    public void startPlay(String url, String key) {
        play(url, 0, key);
    }

    public void seekTo(int progress) {
        play(url, progress, key);
    }

    private void play(String url, int progress, String key) {
        if (player == null) {
            return;
        }
        OperationCallBack none = new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
            }
        };
        player.playAudio(url, progress, key, none, none);
    }

    public void deleteMedias(final List<String> ids) {
        if (message == null || ids.isEmpty()) {
            return;
        }
        message.deleteMotionMessageList(ids, new IThingResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (view != null) {
                    view.onMessageId(ids.get(0));
                    view.finishActivity();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (view != null && context != null) {
                    Toast.makeText(context, errorMessage != null ? errorMessage : errorCode, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void onPause() {
        if (player != null) {
            player.audioClose();
        }
    }

    public void onResume() {
    }

    public void onDestroy() {
        onPause();
        view = null;
    }
}
