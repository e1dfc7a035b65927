/*
 * Expandable device picker grouped by family. Each group is one of the given families, and each
 * child is a device of that family. A row stores no checked state of its own: it reads whether its
 * device id is in selectedIds, the set shared with the caller. A tap adds or removes the id there
 * and redraws every row. Child rows reuse DeviceSelectAdapter's holder and layout, and bindChecked
 * gives this picker and the flat one the same look.
 */
package com.calverex.smart.message.base.adapter.nodisturb;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calverex.smart.message.R;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The no-disturb device picker by family: a group a family (its location name), a child a device;
 * a tap on a device adds its id to the owner's selected set or takes it out.
 */
public class NodisturbDeviceAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * A new list filled from the caller's, so changes to the caller's list show only through
     * setData.
     */
    private final List<NodisturbDevicesBean> groups = new ArrayList<>();
    /**
     * The caller's own set, not a copy; each tap edits it directly, so the caller reads the picks
     * without a callback.
     */
    private final Set<String> selectedIds;
    /**
     * DeviceViewHolder is an inner (non-static) class, so creating one needs an enclosing
     * DeviceSelectAdapter instance; this one serves only that purpose.
     */
    private final DeviceSelectAdapter rows = new DeviceSelectAdapter();

    public NodisturbDeviceAdapter(Context context, List<NodisturbDevicesBean> groups, Set<String> selectedIds) {
        this.context = context;
        this.selectedIds = selectedIds;
        if (groups != null) {
            this.groups.addAll(groups);
        }
    }

    /** Shows these families in place of the ones before. */
    public void setData(List<NodisturbDevicesBean> list) {
        groups.clear();
        if (list != null) {
            groups.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** A picked device's name is bold in the picked colour, with its box checked. */
    static void bindChecked(Context context, TextView name, CheckBoxWithAnim box, boolean checked) {
        name.setTextColor(context.getResources().getColor(checked ? R.color.e : R.color.f));
        name.getPaint().setFakeBoldText(checked);
        box.setChecked(checked, false);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each family's device list must be non-null; an empty list gives a group with no
        // children.
        return groups.get(groupPosition).getDevices().size();
    }

    @Override
    public NodisturbDevicesBean getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public NodisturbDevicesBean.DeviceBean getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getDevices().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds returns false, so the list doesn't rely on
        // them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows use the platform's one-line expandable item layout, reused whenever the list
        // hands back a view.
        View view = convertView != null ? convertView
                : View.inflate(context, android.R.layout.simple_expandable_list_item_1, null);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getGroup(groupPosition).getLocationName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(context, R.layout.K, null);
        // A new holder is made on each call, even for a reused view, so its view references always
        // point into the view being returned.
        DeviceSelectAdapter.DeviceViewHolder holder = rows.new DeviceViewHolder(view);
        final String devId = getChild(groupPosition, childPosition).getDevId();
        holder.nameText.setText(getChild(groupPosition, childPosition).getDeviceName());
        // The location line is hidden because the group row above already names the family.
        holder.locationText.setVisibility(View.GONE);
        bindChecked(context, holder.nameText, holder.checkBox, selectedIds.contains(devId));
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns true only when the id was present, so one tap toggles. Example:
                // with {a}, tapping a leaves {} and tapping b gives {a, b}.
                if (!selectedIds.remove(devId)) {
                    selectedIds.add(devId);
                }
                // Redraws every row, so the tapped row reads its new state from the set.
                notifyDataSetChanged();
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
