package unnamed;

import android.content.Context;

import com.calverex.smart.android.device.bean.ValueSchemaBean;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.ipc.panelmore.view.ICameraElectricView;

import java.util.ArrayList;
import java.util.List;

/**
 * The battery page's presenter: the camera's battery level ("wireless_electricity"), its low battery
 * alert level ("wireless_lowpower", a value data point; its row opens the page's picker within the
 * schema's limits and step) and its power mode ("wireless_powermode"), each where the camera has it. A
 * confirmed alert level is written to the camera; the page's picker closes when the camera answered.
 */
public class ElectricPresenter extends DpListPresenter {
    static final String DP_ELECTRICITY = "wireless_electricity";
    static final String DP_LOW_POWER = "wireless_lowpower";
    static final String DP_POWER_MODE = "wireless_powermode";

    private final ICameraElectricView view;
    private Integer picked;

    public ElectricPresenter(Context context, ICameraElectricView view, String devId) {
        super(context, view, devId);
        this.view = view;
        refresh();
    }

    @Override
    protected List<IDisplayableItem> rows() {
        List<IDisplayableItem> rows = new ArrayList<>();
        if (isSupport(DP_ELECTRICITY)) {
            rows.add(DelegateUtil.generateClickItem(DP_ELECTRICITY, context.getString(R.string.ipc_electric_percentage),
                    intValue(DP_ELECTRICITY, 0) + "%", NormaItem.LOCATE.MIDDLE, false));
        }
        if (isSupport(DP_LOW_POWER)) {
            rows.add(DelegateUtil.generateClickItem(CameraEvent.CameraEventType.ELECTRIC_LOW_POWER_TIP.name(),
                    context.getString(R.string.ipc_electric_low_power_tip), getCurrentValue() + "%",
                    NormaItem.LOCATE.MIDDLE, true));
        }
        if (isSupport(DP_POWER_MODE)) {
            rows.add(DelegateUtil.generateClickItem(DP_POWER_MODE, context.getString(R.string.ipc_electric_mode),
                    String.valueOf(value(DP_POWER_MODE)), NormaItem.LOCATE.MIDDLE, false));
        }
        return rows;
    }

    private ValueSchemaBean lowPowerSchema() {
        return schema(DP_LOW_POWER, ValueSchemaBean.class);
    }

    public int getMinValue() {
        ValueSchemaBean schema = lowPowerSchema();
        return schema == null ? 0 : schema.getMin();
    }

    public int getMaxValue() {
        ValueSchemaBean schema = lowPowerSchema();
        return schema == null ? 100 : schema.getMax();
    }

    public int getStep() {
        ValueSchemaBean schema = lowPowerSchema();
        return schema == null ? 1 : schema.getStep();
    }

    public int getCurrentValue() {
        return intValue(DP_LOW_POWER, getMinValue());
    }

    /** The level picked in the page's picker, written once the user confirms. */
    public void setLowPowerValue(int value) {
        picked = value;
    }

    public void confirmLowPower() {
        if (picked == null || picked == getCurrentValue()) {
            view.updateElectricInfo();
            return;
        }
        publish(DP_LOW_POWER, picked);
    }

    @Override
    protected void onPublished(String dpCode) {
        if (DP_LOW_POWER.equals(dpCode)) {
            picked = null;
            view.updateElectricInfo();
        }
    }
}
