package unnamed;

import android.content.Context;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.fragment.APBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

/**
 * The AP (hotspot) config page's presenter (missing in the first commit; written from its caller,
 * DeviceApConfigActivity): the guide asks to put the device in hotspot mode; next shows the Wi-Fi step
 * (ConfigPresenter) in the AP config type, and the network chosen there goes to the AP bind progress.
 */
public class DeviceApConfigPresenter extends ConfigPresenter {

    /** The Wi-Fi step's config type of an AP pairing (the core kit's AP mode). */
    private static final int CONFIG_TYPE_AP = 2;

    public DeviceApConfigPresenter(Context context, IDeviceConfigView view) {
        super(context, view);
    }

    @Override
    public void start() {
        mView.setTvTip(mContext.getString(R.string.ty_add_wifi_ok), mContext.getString(R.string.ty_ez_help));
        mView.setScrollBottomTip(mContext.getString(R.string.ipc_connect_ap_txt));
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
