package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.tuya.smart.ipc.ap.activity.CameraAPActivity;

/**
 * The AP mode page's Wi-Fi watcher: once the phone has joined a Wi-Fi network (maybe the camera's
 * hotspot), the page asks for the hotspot's state again.
 */
public class WifiStateReceiver extends BroadcastReceiver {
    private final CameraAPActivity activity;

    public WifiStateReceiver(CameraAPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
            activity.requestApStatus();
        }
    }
}
