package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.ipc.ap.bean.APBean;
import com.tuya.smart.ipc.ap.model.CameraAPModel;
import com.tuya.smart.ipc.ap.view.ICameraAPView;

/**
 * The AP mode page's presenter: it shows the camera's hotspot from its "ipc_ap_mode" data point, and
 * starts (after the user confirms the sync prompt) or stops the hotspot with the SSID and password the
 * page holds, through the model. A phone joined to the camera's hotspot gets the connect hint.
 */
public class CameraAPPresenter extends BasePresenter {
    private final Context context;
    private final ICameraAPView view;
    private final CameraAPModel model;
    private boolean configuring;

    public CameraAPPresenter(Context context, String devId, ICameraAPView view) {
        super(context);
        this.context = context;
        this.view = view;
        this.model = new CameraAPModel(context, devId, mHandler);
    }

    /** Whether an error message comes while the camera's answer to a start or stop is awaited. */
    public boolean checkInfo(String info) {
        return configuring;
    }

    /** Shows the hotspot's state; a camera that reported none can't be set up here. */
    public void fetchStatus() {
        APBean bean = model.getApBean();
        if (bean == null) {
            view.showSearchDevice();
        } else if (bean.getApEnable() != 1) {
            view.showSsid(bean.getApssid());
        } else if (!TextUtils.isEmpty(bean.getApssid()) && bean.getApssid().equals(currentSsid())) {
            view.showConnectHint();
        } else {
            view.showConfigSuccess();
        }
    }

    /** The page's button: starts the hotspot after the sync prompt, or stops a running one. */
    public void startConnect(String ssid, String pwd) {
        APBean bean = model.getApBean();
        if (bean != null && bean.getApEnable() == 1) {
            confirmSync(0, bean.getApssid(), bean.getAppwd());
        } else {
            view.startApConnect(ssid, pwd);
        }
    }

    public void confirmSync(int enable, String ssid, String pwd) {
        APBean bean = new APBean();
        bean.setApEnable(enable);
        bean.setApssid(ssid);
        bean.setAppwd(pwd);
        model.setApBean(bean);
        configuring = true;
        view.showLoading();
        model.startApConfig();
    }

    public String getDeviceName() {
        return model.getDeviceName();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != CameraAPModel.MSG_AP_CONFIG) {
            return super.handleMessage(msg);
        }
        configuring = false;
        view.hideLoading();
        APBean bean = model.getApBean();
        boolean starting = bean != null && bean.getApEnable() == 1;
        boolean ok = ((Result<?>) msg.obj).errorCode == null;
        if (starting) {
            if (ok) {
                view.showConfigSuccess();
            } else {
                view.onDeviceConnected();
            }
        } else if (ok) {
            view.showPasswordError();
        } else {
            view.showSetupPage();
        }
        return true;
    }

    private String currentSsid() {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = wifi == null || wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getSSID();
        return ssid == null ? null : ssid.replace("\"", "");
    }

    @Override
    public void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }
}
