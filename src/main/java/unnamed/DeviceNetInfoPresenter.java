package unnamed;

import android.content.Context;
import android.content.Intent;

import android.text.TextUtils;
import android.widget.Toast;

import com.calverex.smart.device.net.DeviceNetSetManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.netpool.activity.DeviceNetListActivity;
import com.tuya.smart.netpool.activity.StandbyNetActivity;
import com.tuya.smart.netpool.view.IDeviceNetInfoView;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;

/**
 * Presenter of the device network info screen: reads the device named by the intent's "devId" from
 * the home's device cache; an offline device (or one the cache lacks) gets the offline notice, an
 * online one is asked for its current network (no Wi-Fi name: a wired link), whose failure is shown as
 * a message, and the two rows open the standby network list and the device's network list for the
 * same device.
 */
public class DeviceNetInfoPresenter {
    public static final String EXTRA_DEV_ID = "devId";

    private final Context context;
    private IDeviceNetInfoView view;
    private final String devId;

    public DeviceNetInfoPresenter(Context context, IDeviceNetInfoView view, Intent intent) {
        this.context = context;
        this.view = view;
        this.devId = intent == null ? null : intent.getStringExtra(EXTRA_DEV_ID);
    }

    public void onResume() {
        if (view == null) {
            return;
        }
        if (!isOnline(devId)) {
            view.showOfflineTip();
            return;
        }
        new DeviceNetSetManager(devId).getDeviceCurrentNetInfo(new IThingDataCallback<CurrentWifiInfoBean>() {
            @Override
            public void onSuccess(CurrentWifiInfoBean info) {
                if (view == null || info == null) {
                    return;
                }
                if (TextUtils.isEmpty(info.ssid)) {
                    view.showCurrentWifi(info);
                } else {
                    view.showCurrentWifiDetail(info);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                showError(context, errorMessage);
            }
        });
    }

    static void showError(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void onStandbyClick() {
        open(StandbyNetActivity.class);
    }

    public void onDeviceNetClick() {
        open(DeviceNetListActivity.class);
    }

    public void onDestroy() {
        view = null;
    }

    static boolean isOnline(String devId) {
        DeviceBean device = devId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        return device != null && Boolean.TRUE.equals(device.getIsOnline());
    }

    private void open(Class<?> screen) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(EXTRA_DEV_ID, devId);
        context.startActivity(intent);
    }
}
