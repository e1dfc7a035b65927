package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceAPFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFailureFragment;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;

/**
 * The AP (hotspot) bind progress (missing in the first commit; written from its caller, the
 * AP bind fragment): the device is paired in AP mode.
 */
public class ApBindDevicePresenter extends BindDevicePresenter {

    public ApBindDevicePresenter(Activity activity, IBindDeviceView view, Fragment fragment) {
        super(activity, view, fragment);
    }

    @Override
    protected ThingDeviceActiveModeEnum getActiveMode() {
        return ThingDeviceActiveModeEnum.AP;
    }

    @Override
    protected BindDeviceFailureFragment newFailureFragment() {
        return new BindDeviceAPFailureFragment();
    }
}
