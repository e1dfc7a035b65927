package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.event.DevConfigChangeFragmentEvent;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.fragment.QCBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.fragment.QRCodeConfigFragment;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

/**
 * The QR code (camera) config pages' presenter (missing in the first commit; written from its callers,
 * DeviceQRCodeConfigNewActivity and the QC config page): the guide asks to hold the code the phone
 * shows before the camera; next shows the Wi-Fi step in the QC config type, the network chosen there
 * goes to the QR code step (QRCodeConfigFragment), and its confirm to the QC bind progress. The failure
 * step's retry (step 15) starts again from the Wi-Fi step.
 */
public class DeviceQRCodePresenter extends ConfigPresenter implements DevConfigChangeFragmentEvent {

    /** The page number of the failure step's retry (BindDeviceQCFailureFragment). */
    private static final int PAGE_QC_RETRY = 15;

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

    /** The failure step's retry: the QC pairing starts again from its Wi-Fi step. */
    @Override
    public void onEventMainThread(DevConfigChangeFragmentEventModel eventModel) {
        if (eventModel.getPage() == PAGE_QC_RETRY) {
            onNextClick();
        }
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
