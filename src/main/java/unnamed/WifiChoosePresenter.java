package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.tuyaconfig.base.view.IWifiChooseView;

/**
 * The Wi-Fi step of the older tree's config pages (missing in the first commit; written from its
 * caller, WifiChooseFragment): it shows the phone's current network with the password saved for it
 * ("TY_WIFI_PASSWD" + ssid, as the Wi-Fi input pages keep it), follows the phone's network changes
 * while the step is shown, and on confirm saves the password and posts the choice on the event bus
 * as a {@link WifiChooseEvent} for the config page to go on with.
 */
public class WifiChoosePresenter extends BasePresenter {

    private final Context mContext;
    private final IWifiChooseView mView;
    /** The pairing mode the step is shown for (the fragment's "config_type"). */
    private final int mConfigType;
    private BroadcastReceiver mReceiver;
    private boolean mRegistered;
    private boolean mPaused;

    public WifiChoosePresenter(Context context, IWifiChooseView view, int configType) {
        super(context);
        mContext = context;
        mView = view;
        mConfigType = configType;
    }

    public void initReceiver(Context context) {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (!mPaused) {
                    refreshWifi();
                }
            }
        };
    }

    public void initData() {
        refreshWifi();
    }

    /** Follows the phone's network changes. */
    public void register() {
        if (mReceiver != null && !mRegistered) {
            IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            mContext.registerReceiver(mReceiver, filter);
            mRegistered = true;
        }
    }

    public void unregister() {
        if (mRegistered) {
            mContext.unregisterReceiver(mReceiver);
            mRegistered = false;
        }
    }

    public void unregisterReceiver() {
        unregister();
        mReceiver = null;
    }

    public void setPaused(boolean paused) {
        mPaused = paused;
    }

    /** Shows the phone's current network and its saved password, or that it is on none. */
    public void refreshWifi() {
        String ssid = Wifi.INSTANCE.refreshCurrentSsid();
        if (TextUtils.isEmpty(ssid)) {
            mView.showNoWifi();
            return;
        }
        mView.showSSID(ssid, false);
        mView.setWifiPass(PreferencesUtil.getString("TY_WIFI_PASSWD" + ssid));
    }

    /** The network is confirmed: its password is kept and the choice goes to the config page. */
    public void onConfirm() {
        String ssid = Wifi.INSTANCE.getCurrentSsid();
        if (TextUtils.isEmpty(ssid)) {
            mView.showNoWifi();
            return;
        }
        String password = mView.getPwd();
        PreferencesUtil.set("TY_WIFI_PASSWD" + ssid, password);
        mView.closeIme();
        ThingSdk.getEventBus().post(new WifiChooseEvent(ssid, password));
    }
}
