package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;

/**
 * The EZ (smart config) bind progress (missing in the first commit; written from its caller, the
 * EZ bind fragment): the device is paired in EZ mode.
 */
public class EzBindDevicePresenter extends BindDevicePresenter {

    public EzBindDevicePresenter(Activity activity, IBindDeviceView view, Fragment fragment) {
        super(activity, view, fragment);
    }

    @Override
    protected ThingDeviceActiveModeEnum getActiveMode() {
        return ThingDeviceActiveModeEnum.EZ;
    }
}
