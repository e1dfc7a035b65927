/*
 * Implements PanelLoader on top of the shared device core cache. isReady reports whether the cache
 * holds a bean for the stored id. Both open methods look the bean up again at call time and pass
 * it to the panel caller, so callers check isReady first.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;

/** Waits for a device to reach the device cache, then opens its panel through the caller. */
public class DeviceLoader implements PanelLoader {

    private final String devId;
    private final AbsPanelCallerService caller;

    public DeviceLoader(String devId, AbsPanelCallerService caller) {
        this.devId = devId;
        this.caller = caller;
    }

    /**
     * The lookup runs on every call and the bean is never kept, so a device that enters the cache
     * after construction is seen by the next call.
     */
    private DeviceBean deviceBean() {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
    }

    @Override
    public boolean isReady() {
        return deviceBean() != null;
    }

    @Override
    public void openPanel(Activity activity) {
        caller.goPanel(activity, deviceBean());
    }

    @Override
    public void openPanelWithParams(Activity activity, Bundle bundle) {
        caller.goPanel(activity, deviceBean(), bundle);
    }
}
