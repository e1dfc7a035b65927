package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.mode.MotionMonitorSensitivityMode;
import com.tuya.smart.camera.R;

/**
 * The sensitivity pages of the panel more (collision alarm, parking collision event): one enum data
 * point of the camera in three levels (low, middle, high), picked as the motion sensitivity is.
 */
public class SensitivityDpPresenter extends EnumDpListPresenter {

    protected SensitivityDpPresenter(Context context, IBaseListView view, String devId, String dpCode) {
        super(context, view, devId, dpCode);
    }

    @Override
    protected String[] defaultValues() {
        return new String[]{MotionMonitorSensitivityMode.LOW.getDpValue(), MotionMonitorSensitivityMode.MIDDLE.getDpValue(),
                MotionMonitorSensitivityMode.HIGH.getDpValue()};
    }

    @Override
    protected String label(String value) {
        return levelLabel(context, value);
    }

    /** A level's text; the value itself when it is no known level. */
    static String levelLabel(Context context, String value) {
        if (MotionMonitorSensitivityMode.LOW.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_settings_status_low);
        } else if (MotionMonitorSensitivityMode.MIDDLE.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_settings_status_mid);
        } else if (MotionMonitorSensitivityMode.HIGH.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_settings_status_high);
        }
        return value;
    }
}
