/*
 * Builds the parking settings list from the camera's current data point values and handles taps on
 * its rows. The constructor calls the base class's refresh as its last step, and rows() rebuilds
 * the list each time it is asked. A switch toggle is written back through publish. A click opens
 * the sensitivity or recording method page for this device.
 */
package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.mode.RecordMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.ipc.panelmore.activity.CameraParkingRecordModeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraParkingSensitiveActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The parking mode page's presenter: the camera's parking mode switch ("parking_mode") and, while it
 * is on, the collision event sensitivity ("parking_sensitivity") and the recording method
 * ("parking_record_mode"), each a row that opens its page; each shown when the camera has the data
 * point. A switched row is written to the camera.
 */
public class ParkingModePresenter extends DpListPresenter {
    /**
     * This id and the two below are also the row ids, which is how onItemSwitched and onItemClick
     * tell rows apart.
     */
    static final String DP_PARKING = "parking_mode";
    /**
     * Package-visible so that ParkingSensitivePresenter edits the same data point.
     */
    static final String DP_SENSITIVITY = "parking_sensitivity";
    static final String DP_RECORD_MODE = "parking_record_mode";

    private final IBaseListView view;
    private final String devId;

    public ParkingModePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        this.view = view;
        this.devId = devId;
        // Called after view and devId are assigned, so anything it triggers sees both fields set.
        refresh();
    }

    private String recordMode() {
        // String.valueOf turns a null value into the text "null", which matches neither mode, so
        // the row label is empty; any unknown mode gives the same result.
        String value = String.valueOf(value(DP_RECORD_MODE));
        if (RecordMode.EVENT.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_sdcard_record_mode_event);
        } else if (RecordMode.CONTINUOUS_RECORD.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_sdcard_record_mode_ctns);
        }
        return "";
    }

    @Override
    protected List<IDisplayableItem> rows() {
        List<IDisplayableItem> rows = new ArrayList<>();
        if (isSupport(DP_PARKING)) {
            // parseBoolean is true only for "true" in any case: a Boolean.TRUE value gives "true"
            // and on, while null gives "null" and off.
            boolean on = Boolean.parseBoolean(String.valueOf(value(DP_PARKING)));
            rows.add(DelegateUtil.generateSwitchItem(DP_PARKING, context.getString(CameraStringIds.parking_mode_setting),
                    NormaItem.LOCATE.MIDDLE, on));
            // The sensitivity and recording rows appear only while parking mode is on, so
            // switching it off hides them even on cameras that support them.
            if (on && isSupport(DP_SENSITIVITY)) {
                rows.add(DelegateUtil.generateClickItem(DP_SENSITIVITY,
                        context.getString(CameraStringIds.parking_collision_event_sensitivity),
                        SensitivityDpPresenter.levelLabel(context, String.valueOf(value(DP_SENSITIVITY))),
                        NormaItem.LOCATE.MIDDLE, true));
            }
            if (on && isSupport(DP_RECORD_MODE)) {
                rows.add(DelegateUtil.generateClickItem(DP_RECORD_MODE, context.getString(CameraStringIds.ipc_recording_method),
                        recordMode(), NormaItem.LOCATE.MIDDLE, true));
            }
        }
        return rows;
    }

    public void onItemSwitched(String id, boolean isOpen) {
        // Only the parking switch is written; a toggle with any other id is ignored.
        if (DP_PARKING.equals(id)) {
            publish(id, isOpen);
        }
    }

    public void onItemClick(String id) {
        // Clicks on any other row, including the switch row, open nothing.
        if (DP_SENSITIVITY.equals(id)) {
            view.gotoActivity(CameraParkingSensitiveActivity.createIntent(devId, context));
        } else if (DP_RECORD_MODE.equals(id)) {
            view.gotoActivity(CameraParkingRecordModeActivity.createIntent(devId, context));
        }
    }

    /** The page has no check rows. */
    public void onItemChecked(String id, boolean isChecked) {
    }
}
