package unnamed;

import android.text.TextUtils;

import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.bleconfig.activity.BleConfigProgressFragment;
import com.tuya.smart.bleconfig.view.IWifiContract;

/**
 * The BLE + Wi-Fi config page's presenter (missing in the first commit; written from its caller,
 * bleconfig's FreeBleWifiDevConfigActivity): it binds itself to the page, shows the bind progress of
 * the device with the given uuid, and hands the end of that device's pairing (heard on the event
 * bus) to the page: success with the device's id and name, or the failure's message.
 */
public class BleConfigPresenter implements IWifiContract.Presenter {

    protected final IWifiContract.View mView;
    protected final String mUuid;

    public BleConfigPresenter(IWifiContract.View view, String uuid) {
        mView = view;
        mUuid = uuid;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        ThingSdk.getEventBus().register(this);
        mView.initFragment(BleConfigProgressFragment.newInstance());
    }

    public void onEvent(ConfigProcessResultEvent event) {
        if (!TextUtils.equals(mUuid, event.getDeviceUuid())) {
            return;
        }
        boolean success = event.getResult() == ConfigProcessResultEvent.ResultCode.SUCCESS;
        // the page's order: message, device id, uuid, device name
        mView.onConfigResult(success, success ? "config success" : event.getMessage(),
                event.getDeviceId(), event.getDeviceUuid(), event.getDeviceName());
    }

    @Override
    public void stop() {
        ThingSdk.getEventBus().unregister(this);
    }
}
