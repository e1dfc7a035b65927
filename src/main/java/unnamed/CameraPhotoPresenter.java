/*
 * Deletes one message through the camera SDK's message service and reports the outcome to the
 * view: on success the view gets the id and closes, and on failure the cloud's error text is shown
 * as a toast. onDestroy clears the view, and both callbacks check it first, so an answer that
 * arrives after the screen is gone changes nothing.
 */
package unnamed;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingCameraMessage;
import com.calverex.smart.android.camera.sdk.api.IThingIPCMsg;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.messagecenter.view.ICameraPhotoView;
import com.calverex.smart.utils.ToastUtil;

import java.util.Collections;

/**
 * The older message picture screen's presenter: it deletes the shown message from the cloud and,
 * once the cloud has removed it, closes the screen, which hands the message's id back to the
 * message list.
 */
public class CameraPhotoPresenter {
    private ICameraPhotoView view;
    private final IThingCameraMessage message;
    private final Context appContext;

    public CameraPhotoPresenter(Context context, ICameraPhotoView view) {
        this.view = view;
        // The toast needs a context that outlives the screen, so the application context is kept;
        // a null context leaves this null.
        this.appContext = context == null ? null : context.getApplicationContext();
        IThingIPCMsg ipcMsg = ThingIPCSdk.getMessage();
        // Without the SDK's message service this stays null, and deleteMessage then returns
        // without doing anything.
        message = ipcMsg == null ? null : ipcMsg.createCameraMessage();
    }

    public void deleteMessage(final String msgId) {
        if (message == null) {
            return;
        }
        // The delete call takes a list, so the single id is wrapped in a one-element list.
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
                if (view != null) {
                    ToastUtil.showToast(appContext, errorMessage);
                }
            }
        });
    }

    public void onDestroy() {
        view = null;
    }
}
