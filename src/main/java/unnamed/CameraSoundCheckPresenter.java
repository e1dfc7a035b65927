package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.mode.SoundSensitivityMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.camerasdk.bean.EnumSchemaExBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The sound detection settings page (CameraSoundCheckActivity): the sound detection switch
 * ("decibel_switch") and, while it is on, one check row per sound sensitivity ("decibel_sensitivity",
 * its schema's range, else low and high), each where the camera has the data point; a switched or
 * checked row is written.
 */
public class CameraSoundCheckPresenter extends DpListPresenter {

    public CameraSoundCheckPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        refresh();
    }

    private boolean isOn() {
        return Boolean.parseBoolean(String.valueOf(value(MotionMonitorPresenter.DP_SOUND)));
    }

    @Override
    protected List<IDisplayableItem> rows() {
        List<IDisplayableItem> rows = new ArrayList<>();
        if (!isSupport(MotionMonitorPresenter.DP_SOUND)) {
            return rows;
        }
        rows.add(DelegateUtil.generateSwitchItem(MotionMonitorPresenter.DP_SOUND,
                context.getString(R.string.ipc_sound_detect_switch), NormaItem.LOCATE.SINGLE, isOn()));
        String dp = CameraSoundSensitivityPresenter.DP_SOUND_SENSITIVITY;
        if (isOn() && isSupport(dp)) {
            EnumSchemaExBean schema = schema(dp, EnumSchemaExBean.class);
            List<String> values = schema != null && schema.getRange() != null ? schema.getRange()
                    : Arrays.asList(SoundSensitivityMode.LOW.getDpValue(), SoundSensitivityMode.HIGH.getDpValue());
            String current = String.valueOf(value(dp));
            for (String each : values) {
                rows.add(DelegateUtil.generateCheckItem(each, CameraSoundSensitivityPresenter.label(context, each),
                        NormaItem.LOCATE.MIDDLE, each.equals(current)));
            }
        }
        return rows;
    }

    public void onItemSwitched(String key, boolean isOpen) {
        if (MotionMonitorPresenter.DP_SOUND.equals(key)) {
            publish(key, isOpen);
        }
    }

    /** A checked row is a sensitivity. */
    public void onItemChecked(String value, boolean isChecked) {
        String dp = CameraSoundSensitivityPresenter.DP_SOUND_SENSITIVITY;
        if (isChecked && !value.equals(String.valueOf(value(dp)))) {
            publish(dp, value);
        }
    }

    /** The page has no click rows. */
    public void onItemClick(String key) {
    }
}
