package unnamed;

import com.calverex.smart.android.camera.sdk.api.IThingIPCMsg;

/**
 * The camera SDK's messages. The message list and the message video player are the SDK's own
 * classes, which the first commit lacks: none is handed out (null).
 */
public class IpcMsgImpl implements IThingIPCMsg {

    @Override
    public <T> T createCameraMessage() {
        return null;
    }

    @Override
    public <T> T createVideoMessagePlayer() {
        return null;
    }
}
