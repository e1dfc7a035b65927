/*
 * Fills each group device row, reusing the recycled view when there is one, with the device icon
 * loaded through Fresco or a default icon, its name and a selected or unselected check image. The
 * list handed to the constructor is the ArrayAdapter's backing list, so setData refills that same
 * list in place and getData returns a copy callers can change without touching the rows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.smart.utils.FrescoManager;
import com.tuya.smart.panel.group.bean.GroupDeviceDetailBean;

import java.util.ArrayList;
import java.util.List;

/** The rows of a group's device list: each device's icon, name and whether it is chosen. */
public class GroupDeviceAdapter extends ArrayAdapter<GroupDeviceDetailBean> {
    private final int resource;
    /**
     * The same list object given to super, so it is what getItem and getCount read.
     */
    private final List<GroupDeviceDetailBean> data;

    public GroupDeviceAdapter(Context context, int resource, List<GroupDeviceDetailBean> objects) {
        super(context, resource, objects);
        this.resource = resource;
        this.data = objects;
    }

    /**
     * Clears and refills rather than replacing the reference, since the ArrayAdapter keeps reading
     * the original list; notifyDataSetChanged then redraws the rows.
     */
    public void setData(List<GroupDeviceDetailBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public List<GroupDeviceDetailBean> getData() {
        return new ArrayList<>(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused rows keep their old images and text, so every field below is set on each call,
        // including the default icon when the URL is null or empty.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        GroupDeviceDetailBean bean = getItem(position);
        String icon = bean.getDeviceBean().getIconUrl();
        ImageView iconView = row.findViewById(ResourceIds2.id.iv_icon);
        if (icon != null && !icon.isEmpty()) {
            FrescoManager.getInstance().load(icon, iconView);
        } else {
            iconView.setImageResource(ResourceIds2.drawable.panel_switch_device_default_icon);
        }
        ((TextView) row.findViewById(ResourceIds2.id.tv_dev_name)).setText(bean.getDeviceBean().getName());
        ((ImageView) row.findViewById(ResourceIds2.id.iv_check)).setImageResource(
                bean.isChecked() ? ResourceIds2.drawable.panel_sync_selected : ResourceIds2.drawable.panel_sync_unselected);
        return row;
    }
}
