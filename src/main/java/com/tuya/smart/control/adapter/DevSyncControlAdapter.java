/*
 * Lists sync-control entries from one DeviceSyncControlBean: first each group from getMcGroups,
 * then each single device from getDeviceList. With g groups and d devices, positions 0 to g-1 are
 * groups and g to g+d-1 are devices. Each row has a check box set from the entry's isCurrentDev
 * flag and a nested RecyclerView that lists the entry's devices through DeviceGroupAdapter. A tap
 * on the check box only passes the row position to the listener set by setItemCheckListener.
 * SpacingItemDecoration puts a 15 dp gap below each row.
 */
package com.tuya.smart.control.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.panel.base.bean.DeviceSyncControlBean;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

import java.util.ArrayList;
import java.util.List;

import com.calverex.smart.uispecs.component.util.Utils;
import unnamed.DeviceGroupAdapter;
import unnamed.Layouts;
import unnamed.ViewIds;

public  class DevSyncControlAdapter extends RecyclerView.Adapter<DevSyncControlAdapter.SyncItemViewHolder> {

    private Context context;
    private DeviceSyncControlBean syncBean;
    private onItemCheckListener itemCheckListener;

    public DevSyncControlAdapter(Context context, DeviceSyncControlBean syncBean) {
        this.context = context;
        this.syncBean = syncBean;
    }

    @Override
    public SyncItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the inflater does not apply the root's layout_ attributes; the row
        // gets its layout params from the RecyclerView when it is added.
        View view = LayoutInflater.from(context).inflate(Layouts.panel_dev_sync_control_list_item, null, false);
        SyncItemViewHolder holder = new SyncItemViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        if (syncBean == null) {
            return 0;
        }
        // Example: 2 groups and 3 devices give 5 rows. Both lists must be non-null whenever the
        // bean is non-null, since size() is called on each.
        return syncBean.getMcGroups().size() + syncBean.getDeviceList().size();
    }

    @Override
    public void onBindViewHolder(SyncItemViewHolder holder, final int position) {
        if (syncBean == null) {
            return;
        }
        boolean isShow = false;
        // Positions below the group count index groups. isShow is taken only from groups and stays
        // false for device rows.
        if (position < syncBean.getMcGroups().size()) {
            isShow = syncBean.getMcGroups().get(position).isAllOthersFamily();
            if (syncBean.getMcGroups().get(position).isCurrentDev()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            if (syncBean.getDeviceList().size() != 0) {
                // Device rows are offset by the group count: with 2 groups, position 3 reads
                // device index 1.
                if (syncBean.getDeviceList().get(position - syncBean.getMcGroups().size()).isCurrentDev()) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
            }
        }
        // position is captured as final, so the listener reports the position at bind time; each
        // bind replaces the listener set by the previous bind.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (itemCheckListener != null) {
                    itemCheckListener.onItemCheck(position);
                }
            }
        });
        List<DeviceSyncControlBean.DeviceInfo> deviceInfoList;
        if (position < syncBean.getMcGroups().size()) {
            deviceInfoList = syncBean.getMcGroups().get(position).getGroupDetail();
        } else {
            // A single device is wrapped in a one-element list so the same nested adapter serves
            // both kinds of row.
            deviceInfoList = new ArrayList<>();
            deviceInfoList.add(syncBean.getDeviceList().get(position - syncBean.getMcGroups().size()));
        }
        bindGroupDetail(holder, deviceInfoList, isShow);
    }

    /**
     * A new layout manager and DeviceGroupAdapter are made on every bind, so the nested list is
     * always rebuilt from the current entry's devices.
     */
    private void bindGroupDetail(SyncItemViewHolder holder, List<DeviceSyncControlBean.DeviceInfo> deviceInfoList, boolean isShow) {
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        holder.groupRecycler.setLayoutManager(manager);
        RecyclerView.Adapter<RecyclerView.ViewHolder> rvAdapter = new DeviceGroupAdapter(context, deviceInfoList, isShow);
        holder.groupRecycler.setAdapter(rvAdapter);
        rvAdapter.notifyDataSetChanged();
    }

    public interface onItemCheckListener {
        void onItemCheck(int position);
    }

    static class SyncItemViewHolder extends RecyclerView.ViewHolder {

        private CheckBoxWithAnim checkBox;
        private RecyclerView groupRecycler;

        private SyncItemViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(ViewIds.iv_check);
            // Animation is turned off and any click listener is cleared at creation;
            // onBindViewHolder sets the real listener.
            checkBox.setSupportAnimate(false);
            checkBox.setOnClickListener(null);
            groupRecycler = itemView.findViewById(ViewIds.rv_dev_list);
        }
    }

    public void setItemCheckListener(onItemCheckListener listener) {
        this.itemCheckListener = listener;
    }

    /**
     * Redraws all rows from the new bean; a null bean makes the list empty.
     */
    public void setSyncBean(DeviceSyncControlBean bean) {
        this.syncBean = bean;
        notifyDataSetChanged();
    }

    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only the bottom offset is set, so every row, the last one included, gets 15 dp below
            // it.
            outRect.bottom = Utils.dpToPx(view.getContext(), 15f);
        }
    }

}
