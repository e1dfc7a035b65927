package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi;
import com.calverex.smart.android.base.utils.PreferencesUtil;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.fragment.APBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

/**
 * The AP (hotspot) config page's presenter (missing in the first commit; written from its caller,
 * DeviceApConfigActivity): the guide asks to put the device in hotspot mode; on next the overlay
 * shows the AP bind progress, which pairs the device on the phone's Wi-Fi network with the password
 * saved for it (PreferencesUtil "TY_WIFI_PASSWD" + ssid, as the Wi-Fi input pages save it).
 */
public class DeviceApConfigPresenter extends DeviceConfigPresenter {

    public DeviceApConfigPresenter(Context context, IDeviceConfigView view) {
        super(context, view);
    }

    @Override
    public void start() {
        mView.setTvTip(mContext.getString(R.string.ty_add_wifi_ok), mContext.getString(R.string.ty_ez_help));
        mView.setScrollBottomTip(mContext.getString(R.string.ipc_connect_ap_txt));
    }

    @Override
    public void onNextClick() {
        String ssid = Wifi.INSTANCE.getCurrentSsid();
        Bundle args = new Bundle();
        args.putString(BindDeviceFragment.INTENT_CONFIG_DEV_SSID, ssid);
        args.putString(BindDeviceFragment.INTENT_CONFIG_DEV_PASSWORD, PreferencesUtil.getString("TY_WIFI_PASSWD" + ssid));
        APBindDeviceFragment fragment = new APBindDeviceFragment();
        fragment.setArguments(args);
        mView.showBackgroundView();
        mView.showBgViewWithoutAnimation();
        mView.addFragmentWithDefaultAnimation(fragment);
    }
}
