/*
 * Shows panel devices and groups in a RecyclerView and implements IDevListAdapter. replaceDevices
 * swaps in a whole new list. calculateDiff builds a DevListDiffCallback from the old and new lists
 * and returns the result of de.b on it. A list that holds exactly one bean whose devId is "-1" is
 * drawn with a separate empty layout. Any other list is drawn as device rows showing an icon, a
 * title, a group flag and colours chosen by isRule. Tapping a device row passes its bean to the
 * listener from setItemClickListener, except when the bean's devId is "-1".
 */
package com.tuya.smart.control.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.control.bean.PanelDeviceBean;
import com.calverex.stencil.adapter.IDevListAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.Colors;
import unnamed.DevListDiffCallback;
import unnamed.Layouts;
import unnamed.Strings;
import unnamed.ViewIds;
import unnamed.de;

public class PanelDeviceListAdapter extends RecyclerView.h<RecyclerView.v>
        implements IDevListAdapter<PanelDeviceBean> {

    private List<PanelDeviceBean> items = new ArrayList<>();
    private Context context;
    private OnItemClickListener itemClickListener;

    /**
     * configKey is only logged, never stored.
     */
    public PanelDeviceListAdapter(Context context, long configKey) {
        L.i("PanelDeviceListAdapter", configKey + "");
        this.context = context;
    }

    @Override
    public void replaceDevices(List<PanelDeviceBean> products) {
        items.clear();
        // The caller's beans are copied into the adapter's own list, then all rows are redrawn.
        items.addAll(products);
        notifyDataSetChanged();
    }

    @Override
    public de.e calculateDiff(List<PanelDeviceBean> oldDatas, List<PanelDeviceBean> newDatas) {
        DevListDiffCallback diffCallback = new DevListDiffCallback(oldDatas, newDatas);
        return de.b(diffCallback);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a list holding one bean with devId "-1" gives view type 0 for its only row. A
        // list of two beans gives type 1 for every row, even if one of them is "-1".
        if (items.size() == 1 && "-1".equals(items.get(0).getDevId())) {
            //没数据
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.v onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 rows use an anonymous holder that binds nothing, so the empty layout is shown
        // exactly as inflated.
        if (viewType == 0) {
            //空数据
            View view = LayoutInflater.from(context).inflate(Layouts.control_device_list_empty, parent, false);
            RecyclerView.v viewHolder = new RecyclerView.v(view) {
            };
            return viewHolder;
        }
        View deviceView = LayoutInflater.from(context).inflate(Layouts.control_device_list_item, parent, false);
        return new DeviceViewHolder(deviceView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.v holder, int position) {
        // The click listener below captures this adapter position. Holders that are not
        // DeviceViewHolder, such as the empty-state row, get no data and no listener.
        final int p = holder.getAdapterPosition();
        if (holder instanceof DeviceViewHolder) {
            ((DeviceViewHolder) holder).bindData(items.get(p), p);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // The "-1" check matters only in a list of more than one bean, where a "-1"
                    // bean is drawn as an ordinary device row; tapping it reports nothing.
                    if (itemClickListener != null && !TextUtils.equals(items.get(p).getDevId(), "-1")) {
                        itemClickListener.onItemClick(items.get(p));
                    }
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    class DeviceViewHolder extends RecyclerView.v {

        SimpleDraweeView iconView;
        TextView titleView;
        TextView subtitleView;
        RelativeLayout itemLayout;

        DeviceViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(ViewIds.sdv_device);
            titleView = itemView.findViewById(ViewIds.tv_title);
            subtitleView = itemView.findViewById(ViewIds.tv_subtitle);
            itemLayout = itemView.findViewById(ViewIds.rl_item);
        }

        private void bindData(PanelDeviceBean bean, final int p) {
            // If both URLs are set, the icon URL is applied last and wins. When neither is set,
            // the image is cleared.
            if (!TextUtils.isEmpty(bean.getDefaultUrl())) {
                iconView.setImageURI(bean.getDefaultUrl());
            } else if (TextUtils.isEmpty(bean.getIconUrl())) {
                iconView.setImageURI((String) null);
            }
            if (!TextUtils.isEmpty(bean.getIconUrl())) {
                iconView.setImageURI(bean.getIconUrl());
            }
            // Groups show getGroupName, plain devices getName.
            titleView.setText(bean.isGroup() ? bean.getGroupName() : bean.getName());

            if (bean.isGroup()) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(context.getResources().getString(Strings.group_item_flag));
            } else {
                subtitleView.setVisibility(View.GONE);
            }

            // Background and title colour are both set in each branch, so a recycled row does not
            // keep the other branch's colours.
            if (bean.isRule()) {
                itemLayout.setBackgroundColor(context.getResources().getColor(Colors.ty_theme_color_b1));
                titleView.setTextColor(context.getResources().getColor(Colors.ty_theme_color_b6_n3));
            } else {
                itemLayout.setBackgroundColor(context.getResources().getColor(Colors.ty_theme_color_b6));
                titleView.setTextColor(context.getResources().getColor(Colors.ty_theme_color_b6_n1));
            }

        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(PanelDeviceBean device);
    }

}
