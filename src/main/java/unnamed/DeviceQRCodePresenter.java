package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.fragment.QCBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.fragment.QRCodeConfigFragment;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

/**
 * The QR code (camera) config pages' presenter (missing in the first commit; written from its callers,
 * DeviceQRCodeConfigNewActivity and the QC config page): the guide asks to hold the code the phone
 * shows before the camera; next shows the Wi-Fi step in the QC config type, the network chosen there
 * goes to the QR code step (QRCodeConfigFragment), and its confirm to the QC bind progress.
 */
public class DeviceQRCodePresenter extends ConfigPresenter {

    /** The Wi-Fi step's config type of a QR code pairing (the core kit's QC mode). */
    private static final int CONFIG_TYPE_QC = 4;

    public DeviceQRCodePresenter(Context context, IDeviceConfigView view) {
        super(context, view);
    }

    @Override
    public void start() {
        mView.setTvTip(mContext.getString(R.string.ty_add_wifi_ok), mContext.getString(R.string.ipc_qrpair_help));
        mView.setScrollBottomTip(mContext.getString(R.string.ipc_connect_qc_txt));
    }

    /** The Wi-Fi step chose a network: the QR code step shows it, with a token, to the camera. */
    @Override
    public void onEvent(WifiChooseEvent event) {
        Bundle args = new Bundle();
        args.putString(BindDeviceFragment.INTENT_CONFIG_DEV_SSID, event.getSsid());
        args.putString(BindDeviceFragment.INTENT_CONFIG_DEV_PASSWORD, event.getPassword());
        QRCodeConfigFragment fragment = new QRCodeConfigFragment();
        fragment.setArguments(args);
        mView.addFragmentWithDefaultAnimation(fragment);
    }

    @Override
    protected int getConfigType() {
        return CONFIG_TYPE_QC;
    }

    @Override
    protected BindDeviceFragment newBindFragment() {
        return new QCBindDeviceFragment();
    }
}
