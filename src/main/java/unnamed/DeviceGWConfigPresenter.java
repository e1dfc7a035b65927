package unnamed;

import android.content.Context;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.fragment.zigbee.GatewayBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

/**
 * The wired gateway config page's presenter (missing in the first commit, as its page; written after
 * the AP page's beside it): the guide asks to plug the gateway into the router; a wired gateway needs
 * no Wi-Fi step, so next goes straight to the gateway bind progress.
 */
public class DeviceGWConfigPresenter extends DeviceConfigPresenter {

    public DeviceGWConfigPresenter(Context context, IDeviceConfigView view) {
        super(context, view);
    }

    @Override
    public void start() {
        mView.setTvTip(mContext.getString(R.string.ty_add_wifi_ok), mContext.getString(R.string.ty_ez_help));
        mView.setScrollBottomTip(mContext.getString(R.string.ty_ec_find_add_device_title));
    }

    @Override
    public void onNextClick() {
        mView.showBackgroundView();
        mView.showBgViewWithoutAnimation();
        mView.addFragmentWithDefaultAnimation(new GatewayBindDeviceFragment());
    }
}
