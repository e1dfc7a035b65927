package unnamed;

import android.content.Context;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.fragment.EZBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

/**
 * The EZ config page's presenter (missing in the first commit, as its page; written after the AP
 * page's beside it): the guide asks to put the device in EZ mode (its light blinking fast); next
 * shows the Wi-Fi step (ConfigPresenter) for an EZ pairing, and the network chosen there goes to the
 * EZ bind progress.
 */
public class DeviceEzConfigPresenter extends ConfigPresenter {

    /** The Wi-Fi step's config type of an EZ pairing (the core kit's EZ mode). */
    private static final int CONFIG_TYPE_EZ = 1;

    public DeviceEzConfigPresenter(Context context, IDeviceConfigView view) {
        super(context, view);
    }

    @Override
    public void start() {
        mView.setTvTip(mContext.getString(R.string.ty_add_wifi_ok), mContext.getString(R.string.ty_ez_help));
        mView.setScrollBottomTip(mContext.getString(R.string.ipc_connect_ez_txt));
    }

    @Override
    protected int getConfigType() {
        return CONFIG_TYPE_EZ;
    }

    @Override
    protected BindDeviceFragment newBindFragment() {
        return new EZBindDeviceFragment();
    }
}
