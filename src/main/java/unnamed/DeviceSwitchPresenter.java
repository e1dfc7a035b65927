package unnamed;

import android.content.Context;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.control.bean.MenuSwitchBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.control.view.IPanelDeviceSwitchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The older switch chooser's data: the device's switches (its boolean data points, in id order), each
 * a row named by its data point that the page hands back when chosen. No file gives the switch groups
 * or automations a device's switch is in, so those sections stay empty.
 */
public class DeviceSwitchPresenter {

    private IPanelDeviceSwitchView view;
    private final String devId;

    public DeviceSwitchPresenter(Context context, IPanelDeviceSwitchView view, String devId) {
        this.view = view;
        this.devId = devId;
    }

    public void load() {
        List<MenuSwitchBean> switches = new ArrayList<>();
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device != null && device.getSchemaMap() != null) {
            List<SchemaBean> schemas = new ArrayList<>(device.getSchemaMap().values());
            schemas.sort((a, b) -> Integer.compare(Integer.parseInt(a.getId()), Integer.parseInt(b.getId())));
            for (SchemaBean schema : schemas) {
                if ("bool".equals(schema.getSchemaType()) || "bool".equals(schema.getType())) {
                    String name = schema.getName() != null ? schema.getName() : schema.getId();
                    switches.add(new MenuSwitchBean(Integer.parseInt(schema.getId()), null, 1, true, null, null, name, null));
                }
            }
        }
        if (view != null) {
            view.showSelectedSwitches(switches);
            view.showAllSwitches(Collections.emptyList());
            view.showSwitchList(Collections.emptyList());
            view.dismissLoading();
        }
    }

    public void onDestroy() {
        view = null;
    }
}
