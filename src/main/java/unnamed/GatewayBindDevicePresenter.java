package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.zigbee.BindDeviceGWFailureFragment;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;

/**
 * A wired gateway's bind progress (missing in the first commit; written from its caller, the gateway
 * bind fragment): the gateway, on the phone's network by its cable, is paired in the wired mode.
 */
public class GatewayBindDevicePresenter extends BindDevicePresenter {

    public GatewayBindDevicePresenter(Activity activity, IBindDeviceView view, Fragment fragment) {
        super(activity, view, fragment);
    }

    @Override
    protected ThingDeviceActiveModeEnum getActiveMode() {
        return ThingDeviceActiveModeEnum.WN;
    }

    @Override
    protected BindDeviceFailureFragment newFailureFragment() {
        return new BindDeviceGWFailureFragment();
    }
}
