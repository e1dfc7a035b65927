package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.sdk.ThingSdk;

import com.tuya.smart.tuyaconfig.base.event.WifiChoosePageEvent;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.fragment.WifiChooseFragment;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

/**
 * The presenter of the older tree's Wi-Fi config pages (missing in the first commit; written from its
 * caller, DeviceQRCodeConfigNewActivity, which takes one as its page's presenter, and from the AP page's
 * presenter, whose steps it holds): on next the overlay shows the Wi-Fi step (WifiChooseFragment, in
 * the page's config type), and the network chosen there (WifiChooseEvent on the event bus) goes to the
 * page's bind progress, which pairs the device on it.
 */
public abstract class ConfigPresenter extends DeviceConfigPresenter implements WifiChoosePageEvent {

    public ConfigPresenter(Context context, IDeviceConfigView view) {
        super(context, view);
        ThingSdk.getEventBus().register(this);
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

    /** The Wi-Fi step chose a network: the page's bind progress pairs the device on it. */
    @Override
    public void onEvent(WifiChooseEvent event) {
        Bundle args = new Bundle();
        args.putString(BindDeviceFragment.INTENT_CONFIG_DEV_SSID, event.getSsid());
        args.putString(BindDeviceFragment.INTENT_CONFIG_DEV_PASSWORD, event.getPassword());
        BindDeviceFragment fragment = newBindFragment();
        fragment.setArguments(args);
        mView.addFragmentWithDefaultAnimation(fragment);
    }

    /** The Wi-Fi step's config type of this page's pairing (the core kit's mode number). */
    protected abstract int getConfigType();

    /** The bind progress of this page's pairing. */
    protected abstract BindDeviceFragment newBindFragment();

    @Override
    public void onDestroy() {
        ThingSdk.getEventBus().unregister(this);
        super.onDestroy();
    }
}
