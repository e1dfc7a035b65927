/*
 * Builds the detection page's rows from the camera's current data point values, using value() and
 * isSupport(). Each row's key is its data point code, and onItemSwitched and onItemClick both
 * dispatch on that key. Child rows of each switch are listed only while that switch reads on. The
 * view and device id are kept so that clicks can open pages.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.mode.MotionMonitorSensitivityMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.ipc.panelmore.activity.CameraLocalAlarmOpenTimeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMotionAlarmInterValActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMotionSensitivityActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMultiScreenNapShotActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraScreenNapShotActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSoundSensitivityActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The detection page's presenter: the camera's motion detection switch ("motion_switch"), while it is
 * on the motion sensitivity's row (its level; a tap opens the sensitivity page) and the alarm interval's
 * row ("motion_interval"; a tap opens its page), the detection areas' row ("multi_motion_area"; a tap
 * opens the areas drawing page; an older camera with only "motion_area" gets the one-rectangle page) and the alarm time's row ("motion_timer_switch"; a tap opens the alarm time
 * page), and the sound detection switch ("decibel_switch"), while
 * it is on the sound sensitivity's row ("decibel_sensitivity"; a tap opens its page), each shown when the
 * camera has the data point. A switched row is written to the camera.
 */
public class MotionMonitorPresenter extends DpListPresenter {
    /**
     * These codes are both the data points read and the keys of the rows built for them.
     */
    static final String DP_MOTION = "motion_switch";
    static final String DP_SENSITIVITY = "motion_sensitivity";
    static final String DP_SOUND = "decibel_switch";

    /**
     * Kept for gotoActivity when a row is tapped.
     */
    private final IBaseListView view;
    private final String devId;

    public MotionMonitorPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        this.view = view;
        this.devId = devId;
        // Called after view and devId are assigned, so anything it triggers sees both fields set.
        refresh();
    }

    /**
     * The value passes through String.valueOf and then parseBoolean, which ignores case. A Boolean
     * true or the text "TRUE" reads on; null becomes "null" and reads off, and so does any other
     * value such as 1.
     */
    private boolean isOn(String dpCode) {
        return Boolean.parseBoolean(String.valueOf(value(dpCode)));
    }

    /**
     * Maps the level to a localised word. A null value ("null") or an unknown level gives an empty
     * text, whereas MotionSensitivityPresenter.label shows an unknown value as it is.
     */
    private String sensitivity() {
        String value = String.valueOf(value(DP_SENSITIVITY));
        if (MotionMonitorSensitivityMode.LOW.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_settings_status_low);
        } else if (MotionMonitorSensitivityMode.MIDDLE.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_settings_status_mid);
        } else if (MotionMonitorSensitivityMode.HIGH.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_settings_status_high);
        }
        return "";
    }

    @Override
    protected List<IDisplayableItem> rows() {
        List<IDisplayableItem> rows = new ArrayList<>();
        // Every motion child row sits inside this block, so none appear for a camera without the
        // motion switch.
        if (isSupport(DP_MOTION)) {
            rows.add(DelegateUtil.generateSwitchItem(DP_MOTION, context.getString(R.string.ipc_motion_switch),
                    NormaItem.LOCATE.MIDDLE, isOn(DP_MOTION)));
            // Each child row checks the switch again, so with the switch off only the switch row
            // is shown.
            if (isOn(DP_MOTION) && isSupport(DP_SENSITIVITY)) {
                rows.add(DelegateUtil.generateClickItem(DP_SENSITIVITY, context.getString(R.string.ipc_motion_sensitivity),
                        sensitivity(), NormaItem.LOCATE.MIDDLE, true));
            }
            if (isOn(DP_MOTION) && isSupport(MotionAlarmIntervalPresenter.DP_MOTION_INTERVAL)) {
                // A missing interval shows an empty text; otherwise the raw value is shown, for
                // example 5 becomes "5".
                Object interval = value(MotionAlarmIntervalPresenter.DP_MOTION_INTERVAL);
                rows.add(DelegateUtil.generateClickItem(MotionAlarmIntervalPresenter.DP_MOTION_INTERVAL,
                        context.getString(CameraStringIds.ipc_settings_alarm_interval),
                        interval == null ? "" : String.valueOf(interval), NormaItem.LOCATE.MIDDLE, true));
            }
            // The else-if adds at most one area row. A camera with both codes gets the multi-area
            // row, and each key opens its own page in onItemClick.
            if (isOn(DP_MOTION) && isSupport(MultiScreenNapShotPresenter.DP_MULTI_MOTION_AREA)) {
                rows.add(DelegateUtil.generateClickItem(MultiScreenNapShotPresenter.DP_MULTI_MOTION_AREA,
                        context.getString(StringRes5.ipc_detection_area), "", NormaItem.LOCATE.MIDDLE, true));
            } else if (isOn(DP_MOTION) && isSupport(ScreenNapShotPresenter.DP_MOTION_AREA)) {
                rows.add(DelegateUtil.generateClickItem(ScreenNapShotPresenter.DP_MOTION_AREA,
                        context.getString(StringRes5.ipc_detection_area), "", NormaItem.LOCATE.MIDDLE, true));
            }
            // The timer code keys a click row, not a switch row, so tapping it opens the alarm
            // time page and writes nothing.
            if (isOn(DP_MOTION) && isSupport(LocalAlarmOpenTimePresenter.DP_TIMER_SWITCH)) {
                rows.add(DelegateUtil.generateClickItem(LocalAlarmOpenTimePresenter.DP_TIMER_SWITCH,
                        context.getString(StringRes5.ipc_alarm_timer_settings), "", NormaItem.LOCATE.MIDDLE, true));
            }
        }
        // The sound block is independent of the motion switch, so it is shown whether motion is on
        // or off.
        if (isSupport(DP_SOUND)) {
            rows.add(DelegateUtil.generateSwitchItem(DP_SOUND, context.getString(R.string.ipc_sound_detect_switch),
                    NormaItem.LOCATE.MIDDLE, isOn(DP_SOUND)));
            // The raw value passes through String.valueOf first, so a missing value reaches label
            // as "null".
            if (isOn(DP_SOUND) && isSupport(CameraSoundSensitivityPresenter.DP_SOUND_SENSITIVITY)) {
                rows.add(DelegateUtil.generateClickItem(CameraSoundSensitivityPresenter.DP_SOUND_SENSITIVITY,
                        context.getString(R.string.ipc_sound_sensitivity_select),
                        CameraSoundSensitivityPresenter.label(context,
                                String.valueOf(value(CameraSoundSensitivityPresenter.DP_SOUND_SENSITIVITY))),
                        NormaItem.LOCATE.MIDDLE, true));
            }
        }
        return rows;
    }

    /**
     * Only the two switch rows are written; any other key is ignored.
     */
    public void onItemSwitched(String key, boolean isOpen) {
        if (DP_MOTION.equals(key) || DP_SOUND.equals(key)) {
            publish(key, isOpen);
        }
    }

    /**
     * Dispatches on the tapped row's key, and a key matching none of these opens nothing. The
     * sensitivity page receives the device id as the "extra_camera_uuid" extra, while the other
     * pages are built by their activities' intent factories.
     */
    public void onItemClick(String key) {
        if (DP_SENSITIVITY.equals(key)) {
            view.gotoActivity(new Intent(context, CameraMotionSensitivityActivity.class).putExtra("extra_camera_uuid", devId));
        } else if (LocalAlarmOpenTimePresenter.DP_TIMER_SWITCH.equals(key)) {
            view.gotoActivity(CameraLocalAlarmOpenTimeActivity.newIntent(devId, context));
        } else if (MultiScreenNapShotPresenter.DP_MULTI_MOTION_AREA.equals(key)) {
            view.gotoActivity(CameraMultiScreenNapShotActivity.IntentFactory.createIntent(devId, context));
        } else if (ScreenNapShotPresenter.DP_MOTION_AREA.equals(key)) {
            view.gotoActivity(CameraScreenNapShotActivity.newIntent(devId, context));
        } else if (MotionAlarmIntervalPresenter.DP_MOTION_INTERVAL.equals(key)) {
            view.gotoActivity(CameraMotionAlarmInterValActivity.newIntent(devId, context));
        } else if (CameraSoundSensitivityPresenter.DP_SOUND_SENSITIVITY.equals(key)) {
            view.gotoActivity(CameraSoundSensitivityActivity.newIntent(devId, context));
        }
    }

    /** The page has no check rows. */
    public void onItemChecked(String key, boolean isChecked) {
    }
}
