/*
 * Asks the device for its backup Wi-Fi list and turns each entry into a WifiValueBean with only
 * its SSID set. Success and error both end in show, which hands the list to the view unless
 * onDestroy has run first. An answer that arrives after the page is gone is dropped rather than
 * drawn.
 */
package unnamed;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.device.net.DeviceNetSetManager;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.tuya.smart.camera.wifiswitch.bean.WifiValueBean;
import com.tuya.smart.camera.wifiswitch.view.IWifiSwitchView;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera's network list (WifiSwitchActivity): the networks the device knows, asked of it through its Wi-Fi
 * channel (DeviceNetSetManager); a device that doesn't answer gives an empty list, so only the manual entry shows.
 */
public class WifiSwitchPresenter extends BasePresenter {
    private final IWifiSwitchView view;
    private final DeviceNetSetManager netManager;
    /**
     * Set by onDestroy and read in show, so a callback that returns late does not reach a view
     * whose page has closed.
     */
    private boolean destroyed;

    public WifiSwitchPresenter(Context context, IWifiSwitchView view, String devId) {
        super(context);
        this.view = view;
        this.netManager = new DeviceNetSetManager(devId);
    }

    public void getWifiSsid() {
        netManager.getDeviceBackupWiFiList(new IThingDataCallback<BackupWifiListInfo>() {
            @Override
            public void onSuccess(BackupWifiListInfo result) {
                List<WifiValueBean> list = new ArrayList<>();
                // A null result, or one with a null backupList, yields the same empty list as an
                // error. Only the manual entry then remains.
                if (result != null && result.backupList != null) {
                    for (BackupWifiBean each : result.backupList) {
                        WifiValueBean bean = new WifiValueBean();
                        // A null SSID becomes an empty string so each bean carries a string.
                        // Entries are not filtered or merged, so an empty or repeated SSID still
                        // gets its own row.
                        bean.setSsid(each.ssid == null ? "" : each.ssid);
                        list.add(bean);
                    }
                }
                show(list);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // The error code and message are dropped; the view only sees an empty list.
                show(new ArrayList<WifiValueBean>());
            }
        });
    }

    private void show(List<WifiValueBean> list) {
        if (!destroyed) {
            view.showWifiList(list);
        }
    }

    @Override
    public void onDestroy() {
        // Set before the base class is destroyed so that any callback arriving afterwards already
        // sees the flag.
        destroyed = true;
        super.onDestroy();
    }
}
