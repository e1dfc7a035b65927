package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.zigbee.BindDeviceGWChildFailureFragment;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;

/**
 * A gateway's sub-device bind progress (missing in the first commit; written from its caller, the
 * sub-device bind fragment): the sub-devices are paired through the gateway named in the fragment's
 * arguments ("gwId").
 */
public class GWChildBindDevicePresenter extends BindDevicePresenter {

    public static final String EXTRA_GW_ID = "gwId";

    public GWChildBindDevicePresenter(Activity activity, IBindDeviceView view, Fragment fragment) {
        super(activity, view, fragment);
    }

    @Override
    protected ThingDeviceActiveModeEnum getActiveMode() {
        return ThingDeviceActiveModeEnum.SUB;
    }

    @Override
    protected void setUpBuilder(ThingDeviceActiveBuilder builder) {
        if (mFragment.getArguments() != null) {
            builder.setGwId(mFragment.getArguments().getString(EXTRA_GW_ID));
        }
    }

    @Override
    protected BindDeviceFailureFragment newFailureFragment() {
        return new BindDeviceGWChildFailureFragment();
    }
}
