package unnamed;

import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.sdk.api.IResultCallback;

/** A camera's pan, tilt and zoom data points, through the camera's data point helper. */
public class IpcPtzImpl implements IThingIPCPTZ {

    private final IpcDpHelperImpl dpHelper;

    public IpcPtzImpl(String devId) {
        dpHelper = new IpcDpHelperImpl(devId);
    }

    @Override
    public boolean querySupportByDPCode(String dpCode) {
        return dpHelper.querySupportByDPCode(dpCode);
    }

    @Override
    public void publishDps(String dpCode, Object value, IResultCallback callback) {
        dpHelper.publishDps(dpCode, value, callback);
    }
}
