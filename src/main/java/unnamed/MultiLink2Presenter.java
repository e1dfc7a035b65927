/*
 * Collects the device's switch data points once, in the constructor, and serves them by position
 * to the multi-link page. Position i always means the same switch in getDpName, getImageList and
 * getFragmentList, so the titles, icons and panels line up. A missing device leaves the switch
 * list empty, so every list is empty and the title is "".
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.control.fragment.ControlShowBindDevFragment;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.control.view.IMultiDevLink2View;

import java.util.ArrayList;
import java.util.List;

/**
 * The multi-link page's presenter: the device's switches (its schema's boolean data points), each
 * shown by the device's icon and named by its data point, with its panel (ControlShowBindDevFragment:
 * the switch's multi-control group, named after the device until the group has its own name).
 */
public class MultiLink2Presenter {

    private final IMultiDevLink2View view;
    private final DeviceBean device;
    /**
     * Filled only in the constructor, in the schema map's iteration order; that order fixes each
     * switch's page position.
     */
    private final List<SchemaBean> switches = new ArrayList<>();

    public MultiLink2Presenter(Context context, IMultiDevLink2View view, String devId) {
        this.view = view;
        // A null device or schema map leaves no switches, which keeps the later loops from
        // dereferencing device.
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
        // An out-of-range position gives "" rather than throwing.
        if (position < 0 || position >= switches.size()) {
            return "";
        }
        SchemaBean schema = switches.get(position);
        // Falls back to the data point id when the schema has no name.
        return schema.getName() != null ? schema.getName() : schema.getId();
    }

    /**
     * One entry per switch, each the device's own icon; for example, three switches give three
     * copies of the same URL.
     */
    public List<String> getImageList() {
        List<String> images = new ArrayList<>();
        for (int i = 0; i < switches.size(); i++) {
            images.add(device.getIconUrl());
        }
        return images;
    }

    /**
     * Builds a new fragment per switch on every call, so callers should keep the list rather than
     * call this again per page.
     */
    public List<Fragment> getFragmentList() {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < switches.size(); i++) {
            Bundle args = new Bundle();
            args.putString("devId", device.getDevId());
            args.putString("dpId", switches.get(i).getId());
            args.putString("name", device.getName());
            // Uses the same name as the tab title at this position, so the panel's label matches
            // its tab.
            args.putString("switchName", getDpName(i));
            args.putBoolean("emptyShow", false);
            Fragment fragment = new ControlShowBindDevFragment();
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        return fragments;
    }
}
