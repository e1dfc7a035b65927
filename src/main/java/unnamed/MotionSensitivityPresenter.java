/*
 * Lists the "motion_sensitivity" data point through the enum list base class, supplying the three
 * mode values as defaults and a localised word for each.
 */
package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.mode.MotionMonitorSensitivityMode;
import com.tuya.smart.camera.R;

/**
 * The motion sensitivity page's presenter: the camera's "motion_sensitivity" data point (low, middle,
 * high).
 */
public class MotionSensitivityPresenter extends EnumDpListPresenter {

    public MotionSensitivityPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "motion_sensitivity");
    }

    @Override
    protected String[] defaultValues() {
        // The three mode values, in low, middle, high order.
        return new String[]{MotionMonitorSensitivityMode.LOW.getDpValue(),
                MotionMonitorSensitivityMode.MIDDLE.getDpValue(), MotionMonitorSensitivityMode.HIGH.getDpValue()};
    }

    @Override
    protected String label(String value) {
        // Comparing the mode's value against the argument also handles a null argument, which
        // falls through to the return below.
        if (MotionMonitorSensitivityMode.LOW.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_settings_status_low);
        } else if (MotionMonitorSensitivityMode.MIDDLE.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_settings_status_mid);
        } else if (MotionMonitorSensitivityMode.HIGH.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_settings_status_high);
        }
        // A value outside the three modes is shown as it is, so an unexpected value still gets a
        // visible row.
        return value;
    }
}
