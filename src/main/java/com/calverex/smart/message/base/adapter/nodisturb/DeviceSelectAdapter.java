/*
 * Shows devices from a list of location groups as one flat, multi-select list. getItemCount sums
 * the device counts of all groups, and onBindViewHolder turns a flat position back into a group
 * and an index inside that group. Each row's click adds or removes its device id in the shared
 * selectedDevIds set and then redraws all rows. The first device of each group also shows the
 * group's location name above it.
 */
package com.calverex.smart.message.base.adapter.nodisturb;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

import java.util.ArrayList;
import java.util.Set;

public class DeviceSelectAdapter extends RecyclerView.Adapter<DeviceSelectAdapter.DeviceViewHolder> {
    private Context context;
    /**
     * Groups in display order; each group's devices fill consecutive flat positions.
     */
    private ArrayList<NodisturbDevicesBean> deviceGroups;
    /**
     * Ids of the checked devices; row clicks change this set in place, and binding reads it to
     * style each row.
     */
    private Set<String> selectedDevIds;

    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public CheckBoxWithAnim checkBox;
        public RelativeLayout itemLayout;
        public TextView locationText;
        public TextView nameText;

        public DeviceViewHolder(View view) {
            super(view);
            this.itemLayout = (RelativeLayout) view.findViewById(R.id.l0);
            this.nameText = (TextView) view.findViewById(R.id.f1);
            this.locationText = (TextView) view.findViewById(R.id.u1);
            CheckBoxWithAnim checkBoxWithAnim = (CheckBoxWithAnim) view.findViewById(R.id.F);
            this.checkBox = checkBoxWithAnim;
            // The checkbox only shows state; taps go to the item layout's listener instead.
            checkBoxWithAnim.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the sum of all device counts, e.g. groups of 2 and 3 devices give 5
        // rows; an empty group adds no rows.
        int size = this.deviceGroups.size();
        int i = 0;
        int count = 0;
        while (i < size) {
            count += this.deviceGroups.get(i).getDevices().size();
            i++;
        }
        return count;
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder deviceViewHolder, final int position) {
        int groupIndex = 0;
        int runningTotal = 0;
        int indexInGroup;
        // Map the flat position to a group index and an index inside that group
        while (true) {
            if (groupIndex >= this.deviceGroups.size()) {
                // Reached only when position is not below the total row count.
                indexInGroup = 0;
                break;
            }
            int size = this.deviceGroups.get(groupIndex).getDevices().size();
            runningTotal += size;
            if (position - runningTotal < 0) {
                // The group starts at runningTotal - size, so this is position minus that start;
                // e.g. with sizes 2 and 3 and position 3, the loop ends in group 1 with start 2,
                // giving index 1.
                indexInGroup = Math.abs((runningTotal - size) - position);
                break;
            } else {
                groupIndex++;
            }
        }
        final int boundIndexInGroup = indexInGroup;
        final int boundGroupIndex = groupIndex;
        deviceViewHolder.nameText.setText(this.deviceGroups.get(groupIndex).getDevices().get(indexInGroup).getDeviceName());
        // Only the first device in a group carries the location label, so each group reads as a
        // header followed by its devices.
        if (indexInGroup == 0) {
            deviceViewHolder.locationText.setVisibility(View.VISIBLE);
            deviceViewHolder.locationText.setText(this.deviceGroups.get(groupIndex).getLocationName());
        } else {
            deviceViewHolder.locationText.setVisibility(View.GONE);
        }
        String devId = this.deviceGroups.get(groupIndex).getDevices().get(indexInGroup).getDevId();
        // Selected rows get a different text color, bold text and a checked box; both branches set
        // all three, so a reused holder keeps no styling from an earlier row.
        if (this.selectedDevIds.contains(devId)) {
            deviceViewHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.e));
            deviceViewHolder.nameText.getPaint().setFakeBoldText(true);
            deviceViewHolder.checkBox.setChecked(true, false);
        } else {
            deviceViewHolder.checkBox.setChecked(false, false);
            deviceViewHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.f));
            deviceViewHolder.nameText.getPaint().setFakeBoldText(false);
        }
        deviceViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The device is looked up again at click time from the indices captured at bind
                // time.
                String clickedDevId = ((NodisturbDevicesBean) DeviceSelectAdapter.this.deviceGroups.get(boundGroupIndex)).getDevices().get(boundIndexInGroup).getDevId();
                if (DeviceSelectAdapter.this.selectedDevIds.contains(clickedDevId)) {
                    DeviceSelectAdapter.this.selectedDevIds.remove(clickedDevId);
                } else {
                    DeviceSelectAdapter.this.selectedDevIds.add(clickedDevId);
                }
                // Every row is redrawn, since this set is the only selection state.
                DeviceSelectAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    @NonNull
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new DeviceViewHolder(View.inflate(this.context, R.layout.K, null));
    }
}
