package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;

/**
 * The motion alarm interval page's presenter (CameraMotionAlarmInterValActivity): one check row per value
 * of the camera's "motion_interval" data point (the code DpCamera reads), showing the value itself, as
 * the code gives the values no labels; a checked row is written.
 */
public class MotionAlarmIntervalPresenter extends EnumDpListPresenter {
    static final String DP_MOTION_INTERVAL = "motion_interval";

    public MotionAlarmIntervalPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, DP_MOTION_INTERVAL);
    }

    @Override
    protected String[] defaultValues() {
        return new String[0];
    }

    @Override
    protected String label(String value) {
        return value;
    }
}
