/*
 * Lists a base station's detection alarm settings as rows, shown in this order: the volume slider,
 * the sound row showing its current value, and the interval slider. A row appears only where the
 * station supports its data point. A released slider with one of the two slider ids is written to
 * the station. A tap on the sound row opens the station's sound picker for this device.
 */
package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.ipc.panelmore.activity.CameraSelectStationDetectionAlarmActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The base station's detection alarm page's presenter: the alarm's volume ("ipc_siren_volume") and
 * interval ("ipc_alarm_interval") as sliders, and its sound ("station_siren_sound"; a tap opens the
 * sound page), each shown when the station has the data point. A released slider is written.
 */
public class CameraStationDetectionPresenter extends DpListPresenter {
    /**
     * This is the same code as the siren page's volume data point.
     */
    static final String DP_VOLUME = "ipc_siren_volume";
    static final String DP_INTERVAL = "ipc_alarm_interval";

    private final IBaseListView view;
    private final String devId;

    public CameraStationDetectionPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        this.view = view;
        this.devId = devId;
        // `refresh` runs last, after `view` and `devId` have been assigned.
        refresh();
    }

    @Override
    protected List<IDisplayableItem> rows() {
        List<IDisplayableItem> rows = new ArrayList<>();
        if (isSupport(DP_VOLUME)) {
            rows.add(slider(DP_VOLUME, context.getString(StringRes5.ipc_settings_siren_volume)));
        }
        if (isSupport(StationDetectionAlarmPresenter.DP_SOUND)) {
            Object sound = value(StationDetectionAlarmPresenter.DP_SOUND);
            // A sound the station has not reported is shown as empty text rather than as "null".
            rows.add(DelegateUtil.generateClickItem(StationDetectionAlarmPresenter.DP_SOUND,
                    context.getString(StringRes5.ipc_settings_siren_sound), sound == null ? "" : String.valueOf(sound),
                    NormaItem.LOCATE.MIDDLE, true));
        }
        if (isSupport(DP_INTERVAL)) {
            rows.add(slider(DP_INTERVAL, context.getString(CameraStringIds.ipc_settings_alarm_interval)));
        }
        return rows;
    }

    public void onItemProgressChanged(String id, int progress) {
        // Any other id is ignored, so only the two sliders are ever written from here.
        if (DP_VOLUME.equals(id) || DP_INTERVAL.equals(id)) {
            publish(id, progress);
        }
    }

    public void onItemClick(String id) {
        if (StationDetectionAlarmPresenter.DP_SOUND.equals(id)) {
            // The stored `view` and `devId` exist for this navigation.
            view.gotoActivity(CameraSelectStationDetectionAlarmActivity.newIntent(devId, context));
        }
    }

    /** The page has no switch rows. */
    public void onItemSwitched(String id, boolean isOpen) {
    }
}
