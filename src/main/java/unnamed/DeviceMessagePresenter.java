package unnamed;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.device.net.DeviceNetSetManager;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.tuya.smart.camera.wifiswitch.bean.WifiValueBean;
import com.tuya.smart.camera.wifiswitch.view.IDeviceMessageView;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;

/**
 * The camera's Wi-Fi page (DeviceMessageActivity): the network the camera is on, asked of the device through its
 * Wi-Fi channel (DeviceNetSetManager); a device that doesn't answer is shown as offline.
 */
public class DeviceMessagePresenter extends BasePresenter {
    private final IDeviceMessageView view;
    private final DeviceNetSetManager netManager;
    private boolean destroyed;

    public DeviceMessagePresenter(Context context, String devId, IDeviceMessageView view) {
        super(context);
        this.view = view;
        this.netManager = new DeviceNetSetManager(devId);
    }

    public void getDeviceWifiInfo() {
        netManager.getDeviceCurrentNetInfo(new IThingDataCallback<CurrentWifiInfoBean>() {
            @Override
            public void onSuccess(CurrentWifiInfoBean result) {
                if (destroyed) {
                    return;
                }
                WifiValueBean bean = new WifiValueBean();
                bean.setNetwork(result.network);
                bean.setSignal(result.signal);
                bean.setSsid(result.ssid == null ? "" : result.ssid);
                view.showDeviceMessage(bean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (!destroyed) {
                    view.hideDeviceMessage();
                }
            }
        });
    }

    /** The device's network is asked through its Wi-Fi channel, which keeps no listener of this page. */
    public void registerMqttListener() {
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
}
