package unnamed;

import com.calverex.smart.android.camera.sdk.api.IThingIPCTool;
import com.calverex.smart.android.camera.sdk.callback.CameraUploadLogListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The camera SDK's log tools. A camera is asked for its log over its P2P session, which this
 * program has no device channel for: no camera responds, and each request fails (-1).
 */
public class IpcToolImpl implements IThingIPCTool {

    static final CopyOnWriteArrayList<CameraUploadLogListener> LISTENERS = new CopyOnWriteArrayList<>();

    @Override
    public boolean hasRespondToUploadLogCmdAbility(String devId) {
        return false;
    }

    @Override
    public void deliverUploadLogCmd(String devId, long createTime, OperationDelegateCallBack callBack) {
        if (callBack != null) {
            callBack.onFailure(-1, -1, -1);
        }
    }

    @Override
    public void registerUploadLogListener(CameraUploadLogListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }
}
