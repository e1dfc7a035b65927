package unnamed;

import com.calverex.smart.android.camera.sdk.api.IThingIPCHomeProxy;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;

/** The camera SDK's view of the home SDK: the devices and data points that the home SDK holds. */
public class IpcHomeProxyImpl implements IThingIPCHomeProxy {

    @Override
    public IThingHomeDataManager getDataInstance() {
        return ThingHomeSdk.getDataInstance();
    }
}
