package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.device.net.DeviceNetSetManager;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.tuya.smart.camera.wifiswitch.view.IWifiLinkingView;
import com.tuya.smart.sdk.api.wifibackup.api.bean.SwitchWifiResultBean;

/**
 * The camera's switch to a new network (WifiLinkingActivity): the network's name and password go to the device
 * through its Wi-Fi channel (DeviceNetSetManager). The view's callbacks keep the page's meanings: the device
 * took the network (onLinkingFailure, which closes the flow as switched), it refused it and stays on its network
 * (onLinkingStart), or no answer came in time (onLinkingSuccess, the timeout notice).
 */
public class WifiLinkingPresenter extends BasePresenter {
    /** How long the page waits for the device's answer (chosen). */
    static final long TIMEOUT_MS = 60_000L;

    private final IWifiLinkingView view;
    private final DeviceNetSetManager netManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            waiting = false;
            view.onLinkingSuccess();
        }
    };
    private boolean waiting;

    public WifiLinkingPresenter(Context context, IWifiLinkingView view, String devId) {
        super(context);
        this.view = view;
        this.netManager = new DeviceNetSetManager(devId);
    }

    public void startTuyaMqttSetting(String ssid, String password) {
        waiting = true;
        handler.postDelayed(timeout, TIMEOUT_MS);
        netManager.switchToNewWifi(ssid, password, new IThingDataCallback<SwitchWifiResultBean>() {
            @Override
            public void onSuccess(SwitchWifiResultBean result) {
                if (answered()) {
                    view.onLinkingFailure();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (answered()) {
                    view.onLinkingStart();
                }
            }
        });
    }

    /** The device's answer ends the wait; false when the wait already ended (timed out or stopped). */
    private boolean answered() {
        if (!waiting) {
            return false;
        }
        stopTimer();
        return true;
    }

    public void stopTimer() {
        waiting = false;
        handler.removeCallbacks(timeout);
    }
}
