package unnamed;

import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.camera.ipccamerasdk.cloud.CloudStorageCamera;

/**
 * The camera SDK's cloud storage. A camera has it when its schema holds the cloud storage data
 * point. The cloud recordings' player is the SDK's own class, which the first commit lacks: a new
 * CloudStorageCamera (stubs/) stands in for it (the storage's days, pieces and events from the cloud).
 */
public class IpcCloudImpl implements IThingIPCCloud {

    @Override
    public boolean isSupportCloudStorage(String devId) {
        return new IpcDpHelperImpl(devId).querySupportByDPCode("cloud_storage");
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T createCloudCamera() {
        return (T) new CloudStorageCamera();
    }
}
