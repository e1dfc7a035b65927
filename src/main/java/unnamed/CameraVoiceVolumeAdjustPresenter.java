/*
 * Builds the device sound settings list: a volume slider when the camera supports the volume
 * point, and a microphone sensitivity row when it supports that point. Slider moves are written
 * back to the camera, and a tap on the sensitivity row opens its own page. The constructor calls
 * refresh once, and refreshData calls it again.
 */
package unnamed;

import android.content.Context;

import com.calverex.smart.android.device.bean.ValueSchemaBean;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.ipc.panelmore.activity.CameraMicSensitivitySettingActivity;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The device sound page's presenter: the camera's speaker volume ("basic_device_volume", a value data
 * point) as a slider within the schema's limits; a moved slider is written to the camera. The page has
 * no switch or click rows.
 */
public class CameraVoiceVolumeAdjustPresenter extends DpListPresenter {
    static final String DP_VOLUME = "basic_device_volume";

    private final IBaseListView view;
    private final String devId;

    public CameraVoiceVolumeAdjustPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        this.view = view;
        this.devId = devId;
        // Runs last in the constructor, after view and devId are assigned.
        refresh();
    }

    @Override
    protected List<IDisplayableItem> rows() {
        List<IDisplayableItem> rows = new ArrayList<>();
        if (isSupport(DP_VOLUME)) {
            // intValue falls back to 0 when the camera reports no volume.
            SeekBarWithTitleItem volume = new SeekBarWithTitleItem(DP_VOLUME,
                    context.getString(StringRes5.ipc_settings_device_sound), intValue(DP_VOLUME, 0));
            // Without a value schema, the slider keeps its own default limits.
            ValueSchemaBean schema = schema(DP_VOLUME, ValueSchemaBean.class);
            if (schema != null) {
                volume.setMin(schema.getMin());
                volume.setMax(schema.getMax());
                // A step of 0 or less from the schema becomes 1, so the slider can always move.
                // For example, a step of 0 gives 1.
                volume.setStep(Math.max(1, schema.getStep()));
                volume.setUnit(schema.getUnit());
            }
            rows.add(volume);
        }
        if (isSupport(MicSensitivityPresenter.DP_MIC_SENSITIVITY)) {
            // A missing sensitivity value is shown as an empty string rather than "null".
            Object mic = value(MicSensitivityPresenter.DP_MIC_SENSITIVITY);
            rows.add(DelegateUtil.generateClickItem(MicSensitivityPresenter.DP_MIC_SENSITIVITY,
                    context.getString(CameraStringIds.ipc_settings_device_mic_sensitivity), mic == null ? "" : String.valueOf(mic),
                    NormaItem.LOCATE.MIDDLE, true));
        }
        return rows;
    }

    public void refreshData() {
        refresh();
    }

    public void onItemProgressChanged(String key, int progress) {
        if (DP_VOLUME.equals(key)) {
            // The slider position is sent to the camera exactly as given. Other keys are ignored.
            publish(DP_VOLUME, progress);
        }
    }

    public void onItemSwitched(String key, boolean isOpen) {
    }

    public void onItemClick(String key) {
        if (MicSensitivityPresenter.DP_MIC_SENSITIVITY.equals(key)) {
            // The sensitivity page is opened for the same device id this presenter was given.
            view.gotoActivity(CameraMicSensitivitySettingActivity.newIntent(context, devId));
        }
    }
}
