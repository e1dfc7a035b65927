package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.calverex.smart.device.net.DeviceNetSetManager;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.tuya.smart.netpool.view.AddWifiDialog;
import com.tuya.smart.netpool.view.IDeviceNetListView;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;

/**
 * Presenter of the device's network list: an offline device (or one the home's cache lacks) gets
 * the offline notice; otherwise the device is asked for its current network and its backup list
 * (a failure is shown as a message), and the phone's current Wi-Fi is offered as a network to switch to.
 */
public class DeviceNetListPresenter {
    private final Context context;
    private IDeviceNetListView view;
    private final String devId;

    public DeviceNetListPresenter(Context context, IDeviceNetListView view, Intent intent) {
        this.context = context;
        this.view = view;
        this.devId = intent == null ? null : intent.getStringExtra(DeviceNetInfoPresenter.EXTRA_DEV_ID);
    }

    public void loadData() {
        if (view == null) {
            return;
        }
        if (!DeviceNetInfoPresenter.isOnline(devId)) {
            view.showOfflineTip();
            return;
        }
        view.showWifiError(phoneSsid());
        DeviceNetSetManager manager = new DeviceNetSetManager(devId);
        manager.getDeviceCurrentNetInfo(new IThingDataCallback<CurrentWifiInfoBean>() {
            @Override
            public void onSuccess(CurrentWifiInfoBean info) {
                if (view != null && info != null) {
                    view.showWifiStatus(info.ssid, info.signal);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                DeviceNetInfoPresenter.showError(context, errorMessage);
            }
        });
        manager.getDeviceBackupWiFiList(new IThingDataCallback<BackupWifiListInfo>() {
            @Override
            public void onSuccess(BackupWifiListInfo info) {
                if (view != null && info != null) {
                    view.showWifiList(info.backupList);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                DeviceNetInfoPresenter.showError(context, errorMessage);
            }
        });
    }

    public void onResume() {
    }

    public void onOtherClick() {
        showAddWifi("");
    }

    public void onPhoneWifiClick() {
        showAddWifi(phoneSsid());
    }

    /** Switching to a standby network is a request to the device, so the list is read again. */
    public void onBackupItemClick(BackupWifiBean bean) {
        loadData();
    }

    public void onDestroy() {
        view = null;
    }

    /** The device is switched to the network given, so the list is read again once it is sent. */
    private void showAddWifi(String ssid) {
        final AddWifiDialog dialog = new AddWifiDialog(context, ssid);
        dialog.setListener(new AddWifiDialog.ClickAddWifiDialogListener() {
            @Override
            public void onConnect(String name, String password) {
                dialog.dismiss();
                loadData();
            }
        });
        dialog.show();
    }

    private String phoneSsid() {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        return ssid.replace("\"", "");
    }
}
