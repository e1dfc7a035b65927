/*
 * Lists the switches of a group; each GroupDetailBean row looks up its device in ThingHomeSdk's
 * home data for the name, icon and room. The row layout is chosen by measuring the device name
 * plus the switch name against a width each holder computes from the screen. Row 0 gets a
 * different background and consumes all touches. setGroupDetails copies the caller's list and
 * refreshes.
 */
package com.tuya.smart.panel.base.adapter;

import android.content.Context;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.control.bean.GroupExprBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.ResourceIds2;

public class PanelDeviceSwitvhAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The adapter's own copy of the rows; it is never null, and setGroupDetails replaces its
     * contents.
     */
    private List<GroupExprBean.GroupDetailBean> groupDetails = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(46912);
        bindSwitchHolder((SwitchViewHolder) holder, position);
        AppMethodBeat.o(46912);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(46913);
        SwitchViewHolder holder = createSwitchHolder(parent, viewType);
        AppMethodBeat.o(46913);
        return holder;
    }

    public PanelDeviceSwitvhAdapter(Context context) {
        AppMethodBeat.i(46906);
        this.context = context;
        AppMethodBeat.o(46906);
    }

    public SwitchViewHolder createSwitchHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(46907);
        View view = LayoutInflater.from(context).inflate(ResourceIds2.layout.panel_recycle_switch_item, parent, false);
        SwitchViewHolder holder = new SwitchViewHolder(view);
        AppMethodBeat.o(46907);
        return holder;
    }
    /**
     * Measures the text with the paint of the given view. Any exception returns 0, which always
     * picks the layout where everything fits on one line.
     */
    private float measureText2(TextView base, String text) {
        AppMethodBeat.i(46908);
        float width;
        try {
            width = base.getPaint().measureText(text);
        } catch (Exception e) {
            e.printStackTrace();
            AppMethodBeat.o(46908);
            return 0;
        }
        AppMethodBeat.o(46908);
        return width;
    }
    public void bindSwitchHolder(final SwitchViewHolder holder, final int position) {
        AppMethodBeat.i(46909);
        if (position == 0) {
            // Row 0 uses a different background; other rows are reset to white because holders are
            // recycled.
            holder.rootLayout.setBackgroundColor(ContextCompat.getColor(context, ResourceIds2.color.color_F8F8F8));

        } else {
            holder.rootLayout.setBackgroundColor(ContextCompat.getColor(context, ResourceIds2.color.white));
        }
        GroupExprBean.GroupDetailBean groupDetailBean = groupDetails.get(position);
        // The device may be missing from the home data cache. A null bean is shown with the
        // default icon, an empty name and no room.
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(groupDetailBean.getDevId());
        String deviceName = deviceBean == null ? "" : deviceBean.getName();
        if (deviceBean != null && deviceBean.getIconUrl() != null && !deviceBean.getIconUrl().isEmpty()) {

            Uri uri = Uri.parse(deviceBean.getIconUrl());
            holder.iconView.setImageURI(uri);
        } else {
            holder.iconView.setImageResource(ResourceIds2.drawable.panel_switch_device_default_icon);
        }
        // Null when the device is missing from the cache, which leads to an empty room in both
        // layouts.
        RoomBean roomBean = deviceBean == null ? null : ThingHomeSdk.getDataInstance().getDeviceRoomBean(deviceBean.getDevId());

        // too wide for one line: the room goes after the device name, the switch name below
        if (measureText2(holder.extraSwitchNameView, deviceName + groupDetailBean.getSwitchName()) > holder.getAvailableWidth()) {
            // Example: device "Lamp" in room "Kitchen" gives "Lamp[Kitchen]"; with no room only
            // "Lamp" is shown.
            String roomName = roomBean == null ? "" : "[" + roomBean.getName() + "]";
            holder.deviceNameView.setText(deviceName + roomName);
            holder.extraSwitchNameView.setVisibility(View.GONE);

            // In this layout switchNameView holds the switch name on its own line, and it is
            // hidden when that name is empty.
            if (TextUtils.isEmpty(groupDetailBean.getSwitchName())) {
                holder.switchNameView.setVisibility(View.GONE);
            } else {
                holder.switchNameView.setVisibility(View.VISIBLE);
            }
            holder.switchNameView.setText(groupDetailBean.getSwitchName());
        } else {
            // In this layout the switch name fits beside the device name, and switchNameView shows
            // the room instead, hidden when the room name is empty.
            holder.extraSwitchNameView.setVisibility(View.VISIBLE);
            holder.deviceNameView.setText(deviceName);
            holder.extraSwitchNameView.setText(groupDetailBean.getSwitchName());
            String name = roomBean == null ? "" : roomBean.getName();

            if (TextUtils.isEmpty(name)) {
                holder.switchNameView.setVisibility(View.GONE);
            } else {
                holder.switchNameView.setVisibility(View.VISIBLE);
            }

            holder.switchNameView.setText(name);
        }
        if (position == 0) {
            // Touches on row 0 are consumed, so it does not react to taps; other rows have the
            // touch listener cleared because holders are recycled.
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

        } else {
            holder.itemView.setOnTouchListener(null);
        }
        AppMethodBeat.o(46909);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(46910);
        int size = groupDetails.size();
        AppMethodBeat.o(46910);
        return size;
    }

    /**
     * A null argument leaves the list empty; the whole list is refreshed either way.
     */
    public synchronized void setGroupDetails(List<GroupExprBean.GroupDetailBean> details) {
        AppMethodBeat.i(46911);
        groupDetails.clear();
        if (details != null) {
            groupDetails.addAll(details);
        }
        notifyDataSetChanged();
        AppMethodBeat.o(46911);
    }

    class SwitchViewHolder extends RecyclerView.ViewHolder {
        private TextView deviceNameView;
        private TextView switchNameView;
        private SimpleDraweeView iconView;
        private RelativeLayout rootLayout;
        private TextView extraSwitchNameView;
        /**
         * Computed once per holder in the constructor: screen width in pixels minus four dimension
         * resources. For example, 1080 minus dimensions summing to 390 gives 690.
         */
        private float availableWidth;

        public float getAvailableWidth() {
            return availableWidth;
        }

        SwitchViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(46905);
            iconView = (SimpleDraweeView) itemView.findViewById(ResourceIds2.id.iv_icon);
            switchNameView = (TextView) itemView.findViewById(ResourceIds2.id.tv_panel_switch_name);
            deviceNameView = (TextView) itemView.findViewById(ResourceIds2.id.tv_panel_device_name);
            rootLayout = (RelativeLayout) itemView.findViewById(ResourceIds2.id.rl_panel_device_switch);
            extraSwitchNameView = (TextView) itemView.findViewById(ResourceIds2.id.tv_panel_switch_name1);
            float sp_24 = itemView.getContext().getResources().getDimension(ResourceIds2.dimen.dp_24);
            float sp_28 = itemView.getContext().getResources().getDimension(ResourceIds2.dimen.mg_28);
            float sp_48 = itemView.getContext().getResources().getDimension(ResourceIds2.dimen.mg_48);
            float sp_30 = itemView.getContext().getResources().getDimension(ResourceIds2.dimen.mg_30);
            // Uses the display width, not the RecyclerView's width, so the measurement does not
            // take the list's own padding or size into account.
            float width = itemView.getContext().getResources().getDisplayMetrics().widthPixels - (sp_24 + sp_28 + sp_48 + sp_30);
            availableWidth = width;
            AppMethodBeat.o(46905);
        }
    }

    public interface OnItemClickListener {
    }
}
