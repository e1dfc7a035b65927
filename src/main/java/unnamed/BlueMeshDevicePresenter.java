package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.panel.base.presenter.ThingRCTSmartPanelPresenter;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * The React Native panel's presenter of a classic mesh device (the mesh service's device
 * presenter): the device panel's bundle, with whether the device is reached over its mesh link.
 */
public class BlueMeshDevicePresenter extends ThingRCTSmartPanelPresenter {
    private final String devId;

    public BlueMeshDevicePresenter(Activity activity, String devId) {
        super(activity, null, devId, -1);
        this.devId = devId;
    }

    /** The device's local link. */
    protected CommunicationEnum meshLink() {
        return CommunicationEnum.THING_MESH;
    }

    @Override
    public Bundle getPanelBundle() {
        Bundle bundle = super.getPanelBundle();
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        bundle.getBundle("devInfo").putBoolean("isLocalOnline", deviceBean != null && deviceBean.getCommunicationOnline(meshLink()));
        return bundle;
    }
}
