package unnamed;

import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;

/**
 * The camera SDK's cloud storage. A camera has it when its schema holds the cloud storage data
 * point; the cloud recordings' player is the SDK's own class, which the first commit lacks (null).
 */
public class IpcCloudImpl implements IThingIPCCloud {

    @Override
    public boolean isSupportCloudStorage(String devId) {
        return new IpcDpHelperImpl(devId).querySupportByDPCode("cloud_storage");
    }

    @Override
    public <T> T createCloudCamera() {
        return null;
    }
}
