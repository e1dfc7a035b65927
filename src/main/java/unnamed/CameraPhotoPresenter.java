package unnamed;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingCameraMessage;
import com.calverex.smart.android.camera.sdk.api.IThingIPCMsg;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.messagecenter.view.ICameraPhotoView;

import java.util.Collections;

/**
 * The older message picture screen's presenter: it deletes the shown message from the cloud and,
 * once the cloud has removed it, closes the screen, which hands the message's id back to the
 * message list.
 */
public class CameraPhotoPresenter {
    private ICameraPhotoView view;
    private final IThingCameraMessage message;

    public CameraPhotoPresenter(Context context, ICameraPhotoView view) {
        this.view = view;
        IThingIPCMsg ipcMsg = ThingIPCSdk.getMessage();
        message = ipcMsg == null ? null : ipcMsg.createCameraMessage();
    }

    public void deleteMessage(final String msgId) {
        if (message == null) {
            return;
        }
        message.deleteMotionMessageList(Collections.singletonList(msgId), new IThingResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (view != null) {
                    view.onMessageId(msgId);
                    view.finishActivity();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    public void onDestroy() {
        view = null;
    }
}
