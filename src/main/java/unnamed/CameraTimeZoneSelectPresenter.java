package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.base.utils.Constants;

/**
 * The camera's time zone page's presenter: the "ipc_dev_time_zone" data point, one row for each time
 * zone of its schema's range, showing the zone as the camera names it.
 */
public class CameraTimeZoneSelectPresenter extends EnumDpListPresenter {

    public CameraTimeZoneSelectPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, Constants.IPC_DEV_TIME_ZONE);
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
