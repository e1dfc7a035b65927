package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.event.DevConfigChangeFragmentEvent;
import com.tuya.smart.tuyaconfig.base.fragment.APBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.fragment.ApWifiTipFragment;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

/**
 * The AP (hotspot) config page's presenter (missing in the first commit; written from its caller,
 * DeviceApConfigActivity): the guide asks to put the device in hotspot mode; next shows the Wi-Fi step
 * (ConfigPresenter) in the AP config type; the network chosen there goes to the hotspot step
 * (ApWifiTipFragment), which asks the phone to join the device's hotspot and, once it did, sends the
 * page on (step 10) to the AP bind progress with the network. The failure step's retry (step 6) starts
 * again from the Wi-Fi step.
 */
public class DeviceApConfigPresenter extends ConfigPresenter implements DevConfigChangeFragmentEvent {

    /** The Wi-Fi step's config type of an AP pairing (the core kit's AP mode). */
    private static final int CONFIG_TYPE_AP = 2;

    /** The hotspot step's page number of the AP bind progress. */
    private static final int PAGE_AP_BIND = 10;

    /** The page number of the failure step's retry (BindDeviceAPFailureFragment). */
    private static final int PAGE_AP_RETRY = 6;

    public DeviceApConfigPresenter(Context context, IDeviceConfigView view) {
        super(context, view);
    }

    @Override
    public void start() {
        mView.setTvTip(mContext.getString(R.string.ty_add_wifi_ok), mContext.getString(R.string.ty_ez_help));
        mView.setScrollBottomTip(mContext.getString(R.string.ipc_connect_ap_txt));
    }

    /** The Wi-Fi step chose a network: the hotspot step comes first, with the network to hand on. */
    @Override
    public void onEvent(WifiChooseEvent event) {
        Bundle args = new Bundle();
        args.putString(BindDeviceFragment.INTENT_CONFIG_DEV_SSID, event.getSsid());
        args.putString(BindDeviceFragment.INTENT_CONFIG_DEV_PASSWORD, event.getPassword());
        ApWifiTipFragment fragment = new ApWifiTipFragment();
        fragment.setArguments(args);
        mView.addFragmentWithDefaultAnimation(fragment);
    }

    /** The phone joined the device's hotspot: the AP bind progress pairs it on the network. */
    @Override
    public void onEventMainThread(DevConfigChangeFragmentEventModel eventModel) {
        if (eventModel.getPage() == PAGE_AP_BIND) {
            BindDeviceFragment fragment = newBindFragment();
            fragment.setArguments(eventModel.getBundle());
            mView.addFragmentWithDefaultAnimation(fragment);
        } else if (eventModel.getPage() == PAGE_AP_RETRY) {
            // the failure step's retry: the AP pairing starts again from its Wi-Fi step
            onNextClick();
        }
    }

    @Override
    protected int getConfigType() {
        return CONFIG_TYPE_AP;
    }

    @Override
    protected BindDeviceFragment newBindFragment() {
        return new APBindDeviceFragment();
    }
}
