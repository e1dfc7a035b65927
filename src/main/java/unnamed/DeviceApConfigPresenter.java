package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.sdk.ThingSdk;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.fragment.APBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.event.WifiChoosePageEvent;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.fragment.WifiChooseFragment;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

/**
 * The AP (hotspot) config page's presenter (missing in the first commit; written from its caller,
 * DeviceApConfigActivity): the guide asks to put the device in hotspot mode; on next the overlay
 * shows the Wi-Fi step (WifiChooseFragment, config type AP), and the network chosen there
 * (WifiChooseEvent on the event bus) goes to the AP bind progress, which pairs the device on it.
 */
public class DeviceApConfigPresenter extends DeviceConfigPresenter implements WifiChoosePageEvent {

    /** The Wi-Fi step's config type of an AP pairing (the core kit's AP mode). */
    private static final int CONFIG_TYPE_AP = 2;

    public DeviceApConfigPresenter(Context context, IDeviceConfigView view) {
        super(context, view);
        ThingSdk.getEventBus().register(this);
    }

    @Override
    public void start() {
        mView.setTvTip(mContext.getString(R.string.ty_add_wifi_ok), mContext.getString(R.string.ty_ez_help));
        mView.setScrollBottomTip(mContext.getString(R.string.ipc_connect_ap_txt));
    }

    @Override
    public void onNextClick() {
        Bundle args = new Bundle();
        args.putInt("config_type", getConfigType());
        WifiChooseFragment fragment = new WifiChooseFragment();
        fragment.setArguments(args);
        mView.showBackgroundView();
        mView.showBgViewWithoutAnimation();
        mView.addFragmentWithDefaultAnimation(fragment);
    }

    /** The Wi-Fi step chose a network: the AP bind progress pairs the device on it. */
    @Override
    public void onEvent(WifiChooseEvent event) {
        Bundle args = new Bundle();
        args.putString(BindDeviceFragment.INTENT_CONFIG_DEV_SSID, event.getSsid());
        args.putString(BindDeviceFragment.INTENT_CONFIG_DEV_PASSWORD, event.getPassword());
        BindDeviceFragment fragment = newBindFragment();
        fragment.setArguments(args);
        mView.addFragmentWithDefaultAnimation(fragment);
    }

    /** The Wi-Fi step's config type of this page's pairing. */
    protected int getConfigType() {
        return CONFIG_TYPE_AP;
    }

    /** The bind progress of this page's pairing. */
    protected BindDeviceFragment newBindFragment() {
        return new APBindDeviceFragment();
    }

    @Override
    public void onDestroy() {
        ThingSdk.getEventBus().unregister(this);
        super.onDestroy();
    }
}
