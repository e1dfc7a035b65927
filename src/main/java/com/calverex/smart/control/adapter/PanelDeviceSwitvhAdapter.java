/*
 * Lists the switch entries of a group, one row per GroupExprBean.GroupDetailBean, and draws each
 * row from the device that the core device cache returns for the entry's device id. setItems
 * replaces the entries and redraws all rows. A row whose device is not cached shows a default
 * icon, an empty name and the switch name. Otherwise the row keeps the device name and switch name
 * on one line when their measured width fits the holder's precomputed available width, and moves
 * the switch name into the subtitle when it does not. The first row is dimmed and swallows
 * touches.
 */
package com.calverex.smart.control.adapter;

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
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.control.R;
import com.calverex.smart.control.bean.GroupExprBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.theme.ThingTheme;

import java.util.ArrayList;
import java.util.List;

public class PanelDeviceSwitvhAdapter extends RecyclerView.Adapter<PanelDeviceSwitvhAdapter.PanelMutilSwitchViewHolder> {

    public interface OnItemClickListener {
    }

    private Context context;
    private List<GroupExprBean.GroupDetailBean> groupDetails = new ArrayList<>();

    public PanelDeviceSwitvhAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list just empties the adapter; the given list is copied, not kept.
     */
    public void setItems(List<GroupExprBean.GroupDetailBean> list) {
        groupDetails.clear();
        if (list != null) {
            groupDetails.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Measures with the given view's paint; on any exception the width is 0, which makes the
     * caller take the one-line layout.
     */
    private float measureTextWidth(TextView textView, String text) {
        float width = 0;
        try {
            width = textView.getPaint().measureText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return width;
    }

    @Override
    public int getItemCount() {
        return groupDetails.size();
    }

    @Override
    public void onBindViewHolder(PanelMutilSwitchViewHolder holder, final int position) {
        // Theme colours are applied on every bind, so recycled rows always match the current
        // theme.
        holder.divider.setBackgroundColor(ThingTheme.INSTANCE.getB6());
        holder.nameView.setTextColor(ThingTheme.INSTANCE.B3().getN2());
        holder.valueView.setTextColor(ThingTheme.INSTANCE.B3().getN2());

        // if it is the first item of the menu, it is transparent and cannot be clicked.
        if (position == 0) {
            // Both branches set the alpha because views are recycled; without the reset, a view
            // reused from position 0 would stay dimmed.
            holder.itemView.setAlpha(0.8f);
        } else {
            holder.itemView.setAlpha(1.0f);
        }
        GroupExprBean.GroupDetailBean groupDetailBean = groupDetails.get(position);

        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(groupDetailBean.getDevId());
        // Device not in the cache: the name stays empty and the switch name goes into the value
        // view, so the row still names the switch.
        if (deviceBean == null) {
            holder.iconView.setImageResource(R.drawable.c);
            holder.valueView.setVisibility(View.VISIBLE);
            holder.nameView.setText("");
            holder.valueView.setText(groupDetailBean.getSwitchName());

            holder.subTitleView.setVisibility(View.GONE);
            holder.subTitleView.setText("");
        } else {

            // A null or empty icon URL falls back to the same default drawable used for uncached
            // devices.
            if (deviceBean.getIconUrl() != null && !deviceBean.getIconUrl().isEmpty()) {
                Uri itemBgUri = Uri.parse(deviceBean.getIconUrl());
                holder.iconView.setImageURI(itemBgUri);
            } else {
                holder.iconView.setImageResource(R.drawable.c);
            }

            SubSpaceBean subSpaceBean = BusinessInjectManager.getInstance().getRelationCache().getSubSpaceByDevice(0, deviceBean.getDevId());
            // The name and switch name are measured together with the value view's paint, as if
            // drawn on one line. For example, a measured 820 against an available width of 780
            // takes the two-line branch.
            float contentWidth = measureTextWidth(holder.valueView, deviceBean.getName() + groupDetailBean.getSwitchName());

            // Empty when the device has no sub-space, which hides the subtitle in the one-line
            // branch.
            String spaceName = subSpaceBean == null ? "" : subSpaceBean.getSpaceName();
            // Two-line layout: the space name moves into brackets after the device name, the value
            // view is hidden, and the subtitle carries the switch name instead, hidden when that
            // name is empty.
            if (contentWidth > holder.getAvailableWidth()) {
                String spaceSuffix = subSpaceBean != null ? "[" + subSpaceBean.getSpaceName() + "]" : "";

                holder.nameView.setText(deviceBean.getName() + spaceSuffix);
                holder.valueView.setVisibility(View.GONE);

                if (TextUtils.isEmpty(groupDetailBean.getSwitchName())) {
                    holder.subTitleView.setVisibility(View.GONE);
                } else {
                    holder.subTitleView.setVisibility(View.VISIBLE);
                }
                holder.subTitleView.setText(groupDetailBean.getSwitchName());

            } else {
                // One-line layout: name and switch name side by side, with the subtitle showing
                // the space name, or hidden when there is none.
                holder.valueView.setVisibility(View.VISIBLE);
                holder.nameView.setText(deviceBean.getName());
                holder.valueView.setText(groupDetailBean.getSwitchName());

                if (TextUtils.isEmpty(spaceName)) {
                    holder.subTitleView.setVisibility(View.GONE);
                } else {
                    holder.subTitleView.setVisibility(View.VISIBLE);
                }
                holder.subTitleView.setText(spaceName);
            }

        }

        // if it is the first item of the menu, it is transparent and cannot be clicked.
        if (position == 0) {
            // Returning true consumes every touch event, so the row's own click handling never
            // runs.
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } else {
            // Clears the blocking listener so that a recycled first-row view becomes touchable
            // again.
            holder.itemView.setOnTouchListener(null);
        }
    }

    @Override
    public PanelDeviceSwitvhAdapter.PanelMutilSwitchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.t, parent, false);
        return new PanelMutilSwitchViewHolder(view);
    }

    class PanelMutilSwitchViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iconView;
        private TextView subTitleView;
        private TextView nameView;
        private TextView valueView;
        private RelativeLayout divider;
        private float availableWidth;

        PanelMutilSwitchViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.h);
            subTitleView = itemView.findViewById(R.id.Y);
            nameView = itemView.findViewById(R.id.U);
            divider = itemView.findViewById(R.id.w);
            valueView = itemView.findViewById(R.id.Z);

            float panelPadding = itemView.getContext().getResources().getDimension(com.calverex.dimencompat.R.dimen.s);
            float iconSize = itemView.getContext().getResources().getDimension(com.calverex.smart.base.R.dimen.g0);
            float iconGap = itemView.getContext().getResources().getDimension(com.calverex.smart.base.R.dimen.l0);
            float valuePadding = itemView.getContext().getResources().getDimension(com.calverex.smart.base.R.dimen.h0);
            // Computed once per holder from the full screen width minus panel padding, icon size,
            // icon gap and value padding, not from the row's laid-out width. With a 1080-pixel
            // screen and those dimensions summing to 300 pixels, rows get 780.
            availableWidth = (float) (itemView.getContext().getResources().getDisplayMetrics().widthPixels - (panelPadding + iconSize + iconGap + valuePadding));
        }

        public float getAvailableWidth() {
            return availableWidth;
        }
    }
}
