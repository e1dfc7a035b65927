package unnamed;

import com.calverex.smart.android.camera.sdk.api.IThingIPCMsg;

/**
 * The camera SDK's messages: a camera's message list (IpcCameraMessageImpl, through the cloud). The
 * message video player is the SDK's own class, which the first commit lacks: none is handed out (null).
 */
public class IpcMsgImpl implements IThingIPCMsg {

    @Override
    @SuppressWarnings("unchecked")
    public <T> T createCameraMessage() {
        return (T) new IpcCameraMessageImpl();
    }

    @Override
    public <T> T createVideoMessagePlayer() {
        return null;
    }
}
