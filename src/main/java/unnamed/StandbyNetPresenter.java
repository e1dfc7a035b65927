/*
 * Keeps an in-memory list of standby Wi-Fi entries for one device and pushes a fresh copy of it to
 * the view after each change. Entries are added through an AddWifiDialog, whose connect callback
 * appends an ssid/password bean, and removed by list position. The offline notice depends on
 * DeviceNetInfoPresenter.isOnline for the id read from the intent. save runs the same offline
 * check as loadCurrentWifi. After onDestroy, the view calls do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.netpool.view.AddWifiDialog;
import com.tuya.smart.netpool.view.IStandbyNetView;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the standby network list: an offline device (or one the home's cache lacks) gets the
 * offline notice; the list is edited here (add through {@link AddWifiDialog}, delete by position) and
 * shown again after each change.
 */
public class StandbyNetPresenter {
    private final Context context;
    private IStandbyNetView view;
    private final String devId;
    /**
     * The list starts empty each time the presenter is built and exists only in this object.
     */
    private final List<BackupWifiBean> backupList = new ArrayList<>();

    public StandbyNetPresenter(Context context, IStandbyNetView view, Intent intent) {
        this.context = context;
        this.view = view;
        // A null intent leaves devId null, and the null is passed as is to isOnline.
        this.devId = intent == null ? null : intent.getStringExtra(DeviceNetInfoPresenter.EXTRA_DEV_ID);
    }

    public void loadCurrentWifi() {
        if (view != null && !DeviceNetInfoPresenter.isOnline(devId)) {
            view.showOfflineTip();
        }
    }

    public void loadBackupWifiList() {
        if (view != null) {
            // The view gets a copy, so it cannot change backupList, and later edits do not alter
            // what it already holds.
            view.showWifiList(new ArrayList<>(backupList));
        }
    }

    public void addWifi() {
        final AddWifiDialog dialog = new AddWifiDialog(context, "");
        dialog.setListener(new AddWifiDialog.ClickAddWifiDialogListener() {
            @Override
            public void onConnect(String ssid, String password) {
                BackupWifiBean bean = new BackupWifiBean();
                bean.ssid = ssid;
                bean.passwd = password;
                backupList.add(bean);
                dialog.dismiss();
                loadBackupWifiList();
            }
        });
        dialog.show();
    }

    public void deleteBackupWifi(int position) {
        // A position out of range, such as -1 or size(), leaves the list as it is, but the view is
        // still refreshed.
        if (position >= 0 && position < backupList.size()) {
            backupList.remove(position);
        }
        loadBackupWifiList();
    }

    public void save() {
        loadCurrentWifi();
    }

    public void onResume() {
    }

    public void onDestroy() {
        // A dialog that is still open can still add an entry; its refresh is then skipped because
        // view is null.
        view = null;
    }
}
