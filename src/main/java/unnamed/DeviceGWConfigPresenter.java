package unnamed;

import android.content.Context;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.fragment.zigbee.GatewayBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;
import com.calverex.smart.sdk.ThingSdk;

/**
 * The wired gateway config page's presenter (missing in the first commit, as its page; written after
 * the AP page's beside it): the guide asks to plug the gateway into the router; a wired gateway needs
 * no Wi-Fi step, so next goes straight to the gateway bind progress; the failure step's retry (30003)
 * starts it again.
 */
public class DeviceGWConfigPresenter extends DeviceConfigPresenter {

    /** The retry code of this page's failure step (BindDeviceGWFailureFragment). */
    private static final int RETRY_CODE = 30003;

    public DeviceGWConfigPresenter(Context context, IDeviceConfigView view) {
        super(context, view);
        ThingSdk.getEventBus().register(this);
    }

    /** The failure step's retry: the pairing starts again. */
    public void onEventMainThread(ConfigEventSender.RetryEvent event) {
        if (event.getCode() == RETRY_CODE) {
            onNextClick();
        }
    }

    @Override
    public void onDestroy() {
        ThingSdk.getEventBus().unregister(this);
        super.onDestroy();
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
