package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.base.utils.Constants;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.ipc.panelmore.view.ICameraSettingView;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel more's entry page (route "camera_panel_more"): for a camera of this account's own (not
 * shared), the device information row first, as the older settings list has it; then one row for each
 * settings page the camera has a data point for, in the order of the older settings list; a tapped row
 * opens its page through its route (request 30001, so the list is built again on return).
 */
public class CameraSettingPresenter extends DpListPresenter {
    /** Each page: its route, the data points any of which shows its row, and its title. */
    private static final Object[][] PAGES = {
            {Constants.ACTIVITY_CAMERA_BASE_SETTING, new String[]{"basic_indicator", "basic_flip", "basic_osd", "basic_wdr"}, StringRes.ipc_basic_feature_list},
            {Constants.ACTIVITY_CAMERA_IR_NIGHT_VISION, new String[]{"basic_nightvision"}, CameraStringIds.ipc_basic_night_vision},
            {Constants.ACTIVITY_CAMERA_NIGHT_VERSION_MODE, new String[]{"nightvision_mode"}, CameraStringIds.ipc_settings_nightvision_mode},
            {Constants.ACTIVITY_CAMERA_DISPLAY_ADJUST, new String[]{"ipc_bright", "ipc_contrast", "ipc_sharp"}, StringRes.ipc_settings_display_adjust_title},
            {Constants.ACTIVITY_CAMERA_VOLUME_ADJUST, new String[]{"basic_device_volume"}, StringRes5.ipc_settings_device_sound},
            {Constants.ACTIVITY_CAMERA_WORK_MODE, new String[]{"ipc_work_mode"}, StringRes5.ipc_settings_camera_mode},
            {Constants.ACTIVITY_CAMERA_VIDEO_LAYOUT, new String[]{"ipc_video_layout"}, StringRes5.ipc_settings_video_layout},
            {Constants.ACTIVITY_CAMERA_COLLISION_ALERT, new String[]{"collision_alarm"}, StringRes5.ipc_collision_alarm},
            {Constants.ACTIVITY_CAMERA_MESSAGE_PUSH, new String[]{"msg_push_switch"}, StringRes5.ipc_message_push_setting},
            {Constants.ACTIVITY_CAMERA_MOTION_MONITOR, new String[]{"motion_switch", "decibel_switch"}, CameraStringIds.ipc_alarm_detected_feature_list},
            {Constants.ACTIVITY_CAMERA_RECORDING_TIME, new String[]{"record_time"}, StringRes5.ipc_single_recording_time},
            {Constants.ACTIVITY_CAMERA_PARK_MODE, new String[]{"parking_mode"}, CameraStringIds.parking_mode_setting},
            {Constants.ACTIVITY_CAMERA_PRIVATE_ZONE, new String[]{"privacy_zone_switch"}, CameraStringIds.ipc_privacy_zone_set},
            {Constants.ACTIVITY_CAMERA_PIR, new String[]{"pir_switch"}, CameraStringIds.ipc_pir_switch},
            {Constants.ACTIVITY_CAMERA_PIR_SENSITIVITY, new String[]{"ipc_pir_switch"}, StringRes5.ipc_pir_set},
            {Constants.ACTIVITY_CAMERA_ELECTRIC, new String[]{"wireless_electricity"}, StringRes.ipc_electric_title},
            {Constants.ACTIVITY_CAMERA_BELL_SETTINGS, new String[]{"chime_time"}, StringRes5.ipc_panel_setting_chime},
            {Constants.ACTIVITY_CAMERA_SIREN_ADJUST, new String[]{"ipc_siren_duration", "siren_sound"}, StringRes5.ipc_settings_siren_adjust_title},
            {Constants.ACTIVITY_CAMERA_ONVIF, new String[]{OnvifPresenter.DP_ONVIF_IP}, CameraStringIds.ipc_settings_onvif},
            {Constants.ACTIVITY_CAMERA_RINGTONE_SET, new String[]{"chime_ring_tune"}, CameraStringIds.ipc_setting_ringtone_set},
            {Constants.ACTIVITY_CAMERA_DETECTION_ALARM, new String[]{"station_siren_sound", "ipc_alarm_interval"}, StringRes5.ipc_detection_pir},
            {Constants.ACTIVITY_CAMERA_DOORBELL_SET, new String[]{"ipc_doorbell_volume"}, StringRes5.ipc_doorbell_set},
            {Constants.ACTIVITY_CAMERA_STORAGE, new String[]{"sd_status"}, StringRes5.ipc_sdcard_settings},
            {Constants.ACTIVITY_CAMERA_RECORD, new String[]{"record_switch"}, com.tuya.smart.camera.R.string.ipc_sdcard_record_switch},
            // the newest settings list's face section follows its storage rows
            {Constants.ACTIVITY_CAMERA_FACE_RECOGNITION, new String[]{FaceRecognitionPresenter.DP_FACE_DETECTION}, StringRes5.ipc_ai_fr},
    };

    private final ICameraSettingView view;
    private final String devId;

    public CameraSettingPresenter(Context context, ICameraSettingView view, String devId) {
        super(context, view, devId);
        this.view = view;
        this.devId = devId;
        refresh();
    }

    @Override
    protected List<IDisplayableItem> rows() {
        List<IDisplayableItem> rows = new ArrayList<>();
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device != null && !Boolean.TRUE.equals(device.getIsShare())) {
            rows.add(DelegateUtil.generateClickItem(Constants.ACTIVITY_CAMERA_INFO,
                    context.getString(StringRes5.ty_equipment_information), "", NormaItem.LOCATE.MIDDLE, true));
        }
        for (Object[] page : PAGES) {
            for (String dpCode : (String[]) page[1]) {
                if (isSupport(dpCode)) {
                    rows.add(DelegateUtil.generateClickItem((String) page[0], context.getString((Integer) page[2]), "",
                            NormaItem.LOCATE.MIDDLE, true));
                    break;
                }
            }
        }
        return rows;
    }

    public String getDevId() {
        return devId;
    }

    /** A row's id is its page's route. */
    public void onItemClick(String route) {
        UrlRouterUtils.gotoActivityWithDevId(context, devId, route, 30001);
    }

    /** The list has no switch rows. */
    public void onItemSwitched(String id, boolean isOpen) {
    }

    /** The list has no third-party rows. */
    public void onThirdSupportClick(String code) {
    }

    public void refreshSettings() {
        refresh();
    }

    /** Nothing is kept for the camera when the page is left. */
    public void onExit(Activity activity) {
    }

    /** The list view is the page's own; the presenter hands it rows only. */
    public void setSettingList(RecyclerView list) {
    }
}
