package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.control.view.IMultiDevLink2View;

import java.util.ArrayList;
import java.util.List;

/**
 * The multi-link page's presenter: the device's switches (its schema's boolean data points), each
 * shown by the device's icon and named by its data point. The panel fragment of a switch
 * (ControlShowBindDevFragment) is in no file, so the panel pager holds none.
 */
public class MultiLink2Presenter {

    private final IMultiDevLink2View view;
    private final DeviceBean device;
    private final List<SchemaBean> switches = new ArrayList<>();

    public MultiLink2Presenter(Context context, IMultiDevLink2View view, String devId) {
        this.view = view;
        device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device != null && device.getSchemaMap() != null) {
            for (SchemaBean schema : device.getSchemaMap().values()) {
                if ("bool".equals(schema.getSchemaType()) || "bool".equals(schema.getType())) {
                    switches.add(schema);
                }
            }
        }
    }

    public String getPageTitle() {
        return device == null ? "" : device.getName();
    }

    public String getDpName(int position) {
        if (position < 0 || position >= switches.size()) {
            return "";
        }
        SchemaBean schema = switches.get(position);
        return schema.getName() != null ? schema.getName() : schema.getId();
    }

    public List<String> getImageList() {
        List<String> images = new ArrayList<>();
        for (int i = 0; i < switches.size(); i++) {
            images.add(device.getIconUrl());
        }
        return images;
    }

    public List<Fragment> getFragmentList() {
        return new ArrayList<>();
    }
}
