package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The PIR alarm interval page (CameraPIRAlarmIntervalActivity): the alarm interval ("ipc_alarm_interval",
 * the code DpCamera reads as the alarm interval) as a slider within its schema's limits, where the camera
 * has it; a released slider is written.
 */
public class AlarmIntervalPresenter extends DpListPresenter {

    public AlarmIntervalPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        refresh();
    }

    @Override
    protected List<IDisplayableItem> rows() {
        List<IDisplayableItem> rows = new ArrayList<>();
        if (isSupport(CameraStationDetectionPresenter.DP_INTERVAL)) {
            rows.add(slider(CameraStationDetectionPresenter.DP_INTERVAL,
                    context.getString(CameraStringIds.ipc_settings_alarm_interval)));
        }
        return rows;
    }

    public void onItemProgressChanged(String id, int progress) {
        if (CameraStationDetectionPresenter.DP_INTERVAL.equals(id)) {
            publish(id, progress);
        }
    }

    /** The page has no click rows. */
    public void onItemClick(String id) {
    }
}
