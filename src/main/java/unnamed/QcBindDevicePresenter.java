package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceQCFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFailureFragment;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;

/**
 * The QR code (camera) bind progress (missing in the first commit; written from its caller, the QC
 * bind fragment): the device is paired in QC mode.
 */
public class QcBindDevicePresenter extends BindDevicePresenter {

    public QcBindDevicePresenter(Activity activity, IBindDeviceView view, Fragment fragment) {
        super(activity, view, fragment);
    }

    @Override
    protected ThingDeviceActiveModeEnum getActiveMode() {
        return ThingDeviceActiveModeEnum.QC;
    }

    @Override
    protected BindDeviceFailureFragment newFailureFragment() {
        return new BindDeviceQCFailureFragment();
    }
}
