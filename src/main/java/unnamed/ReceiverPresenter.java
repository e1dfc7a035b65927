package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.WindowManager;

import com.tuya.smart.rnplugin.tyrctpublicmanager.receiver.BatteryReceiver;

import java.util.HashMap;
import java.util.Map;

/**
 * The broadcast receivers that an RN panel asks for by name ("receiver_battery"), registered on the panel's
 * activity once each, and the panel window's keep-screen-on flag.
 */
public class ReceiverPresenter {
    public static final String RECEIVER_BATTERY = "receiver_battery";

    private final Activity activity;
    private final Map<String, BroadcastReceiver> receivers = new HashMap<>();

    public ReceiverPresenter(Activity activity) {
        this.activity = activity;
    }

    public void register(String action) {
        if (!RECEIVER_BATTERY.equals(action) || receivers.containsKey(action)) {
            return;
        }
        BatteryReceiver receiver = new BatteryReceiver();
        receivers.put(action, receiver);
        // The battery broadcast is sticky: its last value comes back at once and is read before the first answer.
        Intent sticky = activity.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (sticky != null) {
            receiver.onReceive(activity, sticky);
        }
    }

    public void unregister(String action) {
        BroadcastReceiver receiver = receivers.remove(action);
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
    }

    /** Unregisters each receiver still registered, as the panel's activity goes. */
    public void onDestroy() {
        for (BroadcastReceiver receiver : receivers.values()) {
            activity.unregisterReceiver(receiver);
        }
        receivers.clear();
    }

    public BatteryInfo getBatteryInfo() {
        return BatteryChangeNotifier.getLatest();
    }

    public void setScreenAlwaysOn(final boolean alwaysOn) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (alwaysOn) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }
}
