/*
 * Builds the rows of a camera's PIR settings list from its data points and writes the user's
 * changes back. The constructor calls refresh at once. rows() reads the current switch and
 * sensitivity values through the base presenter's helpers. updateSwitch and updateProgress publish
 * only for their own key and ignore any other.
 */
package unnamed;

import android.content.Context;

import com.calverex.smart.android.device.bean.ValueSchemaBean;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The PIR setting page of a camera with a PIR switch and level ("ipc_pir_switch", "ipc_pir_sensitivity",
 * a value data point): the switch row, and while it is on the sensitivity's slider within the schema's
 * limits; each change is written to the camera.
 */
public class CameraIPCPIRPresenter extends DpListPresenter {
    static final String DP_SWITCH = "ipc_pir_switch";
    static final String DP_SENSITIVITY = "ipc_pir_sensitivity";

    public CameraIPCPIRPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        refresh();
    }

    @Override
    protected List<IDisplayableItem> rows() {
        List<IDisplayableItem> rows = new ArrayList<>();
        // The switch value is compared as text, so Boolean true or the string "true" in any case
        // counts as on. Null, which becomes "null", or any other value counts as off.
        boolean on = Boolean.parseBoolean(String.valueOf(value(DP_SWITCH)));
        rows.add(DelegateUtil.generateSwitchItem(DP_SWITCH, context.getString(CameraStringIds.ipc_pir_switch),
                NormaItem.LOCATE.MIDDLE, on));
        // The slider is added only while the switch is on and isSupport accepts the sensitivity
        // point.
        if (on && isSupport(DP_SENSITIVITY)) {
            ValueSchemaBean schema = schema(DP_SENSITIVITY, ValueSchemaBean.class);
            SeekBarWithTitleItem level = new SeekBarWithTitleItem(DP_SENSITIVITY,
                    context.getString(StringRes5.ipc_alarm_sensitivity), intValue(DP_SENSITIVITY, 0));
            if (schema != null) {
                level.setMin(schema.getMin());
                level.setMax(schema.getMax());
                // A schema step of 0 or less becomes 1: for example, step 0 gives 1 and step 5
                // stays 5.
                level.setStep(Math.max(1, schema.getStep()));
                level.setUnit(schema.getUnit());
            }
            rows.add(level);
        }
        return rows;
    }

    public void updateSwitch(String key, boolean isChecked) {
        if (DP_SWITCH.equals(key)) {
            publish(DP_SWITCH, isChecked);
        }
    }

    public void updateProgress(String key, int value) {
        if (DP_SENSITIVITY.equals(key)) {
            publish(DP_SENSITIVITY, value);
        }
    }
}
