/*
 * Lists the members of a group as rows showing a device icon, the device name, the switch name and
 * the room name. Each GroupDetailBean's devId is looked up through ThingHomeSdk's data instance to
 * get a DeviceBean and its RoomBean. When no device is found, the row shows the default icon and
 * only the bean's switch name. Otherwise the measured width of device name plus switch name picks
 * one of two layouts, so long text gets a second line. Row 0 is drawn at 0.8 alpha and swallows
 * every touch; the other rows are fully opaque.
 */
package com.tuya.smart.control.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.control.R;
import com.calverex.smart.control.bean.GroupExprBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.theme.ThingTheme;

import java.util.ArrayList;
import java.util.List;

import unnamed.Dimens;
import unnamed.Layouts;
import unnamed.ViewIds;

public class PanelDeviceSwitvhAdapter extends RecyclerView.h<PanelDeviceSwitvhAdapter.SwitchItemViewHolder> {

    private List<GroupExprBean.GroupDetailBean> items = new ArrayList<>();
    private Context context;

    public PanelDeviceSwitvhAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list empties the adapter; either way all rows are redrawn.
     */
    public synchronized void setItems(List<GroupExprBean.GroupDetailBean> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }
    /**
     * Returns 0 if measuring throws. In onBindViewHolder that makes the width check pick the
     * single-line layout whenever availableWidth is positive.
     */
    protected float measureTextWidth(TextView tv, String text) {
        float width = 0;
        try {
            width = tv.getPaint().measureText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return width;
    }

    @Override
    public SwitchItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View deviceView = LayoutInflater.from(context).inflate(Layouts.panel_recycle_switch_item, parent, false);
        return new SwitchItemViewHolder(deviceView);
    }

    @Override
    public void onBindViewHolder(SwitchItemViewHolder holder, int position) {
        // Theme colours are applied on every bind, so each rebound row takes the current
        // ThingTheme values.
        holder.roomLayout.setBackgroundColor(ThingTheme.INSTANCE.getB6());
        holder.deviceNameView.setTextColor(ThingTheme.INSTANCE.B3().getN2());
        holder.switchName1View.setTextColor(ThingTheme.INSTANCE.B3().getN2());
        // Other positions reset alpha to 1 so a recycled holder from row 0 does not stay dimmed.
        if (position == 0) {
            holder.itemView.setAlpha(0.8f);
        } else {
            holder.itemView.setAlpha(1f);
        }
        GroupExprBean.GroupDetailBean detailBean = items.get(position);
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(detailBean.getDevId());
        // Unknown device: the device name and switchNameView are blanked, and switchName1View
        // shows the bean's switch name alone.
        if (deviceBean == null) {
            holder.iconView.setImageResource(R.drawable.panel_switch_device_default_icon);
            holder.switchName1View.setVisibility(View.VISIBLE);
            holder.deviceNameView.setText("");
            holder.switchName1View.setText(detailBean.getSwitchName());
            holder.switchNameView.setVisibility(View.GONE);
            holder.switchNameView.setText("");
        } else {
            if (deviceBean.getIconUrl() != null && ! deviceBean.getIconUrl().isEmpty()) {
                Uri uri = Uri.parse(deviceBean.getIconUrl());
                holder.iconView.setImageURI(uri);
            } else {
                holder.iconView.setImageResource(R.drawable.panel_switch_device_default_icon);
            }
            RoomBean roomBean = ThingHomeSdk.getDataInstance().getDeviceRoomBean(deviceBean.getDevId());
            // Device name plus switch name, measured with switchName1View's paint and compared
            // against the holder's availableWidth to choose the layout.
            float switchWidth = measureTextWidth(holder.switchName1View, deviceBean.getName() + detailBean.getSwitchName());
            String roomName = roomBean == null ? "" : roomBean.getName();
            // Too wide: the room name is put in brackets after the device name, and switchNameView
            // shows the switch name on its own line. Example: device "Lamp" in room "Hall" gives
            // "Lamp[Hall]"; with no room, just "Lamp".
            if (switchWidth > holder.getAvailableWidth()) {
                roomName = roomBean == null ? "" : "["+roomBean.getName()+"]";
                holder.deviceNameView.setText(deviceBean.getName() + roomName);
                holder.switchName1View.setVisibility(View.GONE);
                if (TextUtils.isEmpty(detailBean.getSwitchName())) {
                    holder.switchNameView.setVisibility(View.GONE);
                } else {
                    holder.switchNameView.setVisibility(View.VISIBLE);
                }
                holder.switchNameView.setText(detailBean.getSwitchName());
            } else {
                // Fits: the switch name sits beside the device name in switchName1View, and
                // switchNameView shows the room name, hidden when it is empty.
                holder.switchName1View.setVisibility(View.VISIBLE);
                holder.deviceNameView.setText(deviceBean.getName());
                holder.switchName1View.setText(detailBean.getSwitchName());
                if (TextUtils.isEmpty(roomName)) {
                    holder.switchNameView.setVisibility(View.GONE);
                } else {
                    holder.switchNameView.setVisibility(View.VISIBLE);
                }
                holder.switchNameView.setText(roomName);
            }
        }
        // Only row 0 gets a touch blocker. Other positions clear it, so a recycled holder does
        // not keep blocking touches.
        if (position != 0) {
            holder.itemView.setOnTouchListener(null);
        } else {
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //禁止点击
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class SwitchItemViewHolder extends RecyclerView.v {

        SimpleDraweeView iconView;
        TextView switchNameView;
        TextView deviceNameView;
        TextView switchName1View;
        RelativeLayout roomLayout;
        float availableWidth;

        SwitchItemViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(ViewIds.iv_icon);
            switchNameView = itemView.findViewById(ViewIds.tv_panel_switch_name);
            deviceNameView = itemView.findViewById(ViewIds.tv_panel_device_name);
            roomLayout = itemView.findViewById(ViewIds.rl_panel_device_switch);
            switchName1View = itemView.findViewById(ViewIds.tv_panel_switch_name1);

            // availableWidth is fixed when the holder is created. It is the full screen width
            // minus the dp_24, mg_28, mg_48 and mg_30 dimensions, not the view's measured width.
            // Example: if these resolved to 60, 70, 120 and 75 px on a 1080 px screen, 755 px
            // would remain.
            float left_right_margin = itemView.getContext().getResources().getDimension(Dimens.dp_24);
            float margin28 = itemView.getContext().getResources().getDimension(Dimens.mg_28);
            float img_width = itemView.getContext().getResources().getDimension(Dimens.mg_48);
            float margin30 = itemView.getContext().getResources().getDimension(Dimens.mg_30);
            float w = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
            availableWidth = w - (left_right_margin + margin28 + img_width + margin30);
        }

        public float getAvailableWidth() {
            return availableWidth;
        }
    }

    public interface OnItemClickListener {
    }

}
