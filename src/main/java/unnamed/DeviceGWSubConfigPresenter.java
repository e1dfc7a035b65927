package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.fragment.zigbee.GWChildBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;
import com.calverex.smart.sdk.ThingSdk;

/**
 * The gateway sub-device config page's presenter (missing in the first commit, as its page; written
 * after the AP page's beside it): the guide asks to reset the sub-device; next goes to the sub-device
 * bind progress through the gateway of the page's "gwId"; the failure step's retry (2001) starts it
 * again.
 */
public class DeviceGWSubConfigPresenter extends DeviceConfigPresenter {

    /** The retry code of this page's failure step (BindDeviceGWChildFailureFragment). */
    private static final int RETRY_CODE = 2001;

    public DeviceGWSubConfigPresenter(Context context, IDeviceConfigView view) {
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
        Bundle args = new Bundle();
        args.putString(GWChildBindDevicePresenter.EXTRA_GW_ID,
                ((Activity) mContext).getIntent().getStringExtra(GWChildBindDevicePresenter.EXTRA_GW_ID));
        GWChildBindDeviceFragment fragment = new GWChildBindDeviceFragment();
        fragment.setArguments(args);
        mView.showBackgroundView();
        mView.showBgViewWithoutAnimation();
        mView.addFragmentWithDefaultAnimation(fragment);
    }
}
