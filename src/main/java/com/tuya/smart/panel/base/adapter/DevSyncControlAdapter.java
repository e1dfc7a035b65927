/*
 * Lists sync-control entries: first one row for each group from getMcGroups, then one row for each
 * single device from getDeviceList. The row count is the sum of both sizes. bindSyncHolder maps a
 * position to a group index, or to the position minus the group count in the device list. Each row
 * shows a check image for isCurrentDev and a nested RecyclerView of devices, and a click forwards
 * the view and position to onItemCheckListener. DividerItemDecoration reserves space under each
 * visible child and draws a divider in that space.
 */
package com.tuya.smart.panel.base.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.panel.base.bean.DeviceSyncControlBean;
import com.calverex.smart.sdk.ThingSdk;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.DeviceListAdapter;
import unnamed.ResourceIds2;

public class DevSyncControlAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * May be null; getItemCount then returns 0 and bindSyncHolder returns at once. setSyncBean
     * replaces it and refreshes the whole list.
     */
    private DeviceSyncControlBean syncBean;
    private onItemCheckListener checkListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(46858);
        bindSyncHolder((SyncItemViewHolder) holder, position);
        AppMethodBeat.o(46858);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(46859);
        SyncItemViewHolder holder = createSyncHolder(parent, viewType);
        AppMethodBeat.o(46859);
        return holder;
    }

    public DevSyncControlAdapter(Context context, DeviceSyncControlBean syncBean) {
        this.context = context;
        this.syncBean = syncBean;
    }

    public void setSyncBean(DeviceSyncControlBean syncBean) {
        AppMethodBeat.i(46853);
        this.syncBean = syncBean;
        notifyDataSetChanged();
        AppMethodBeat.o(46853);
    }

    public void setOnItemCheckListener(onItemCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    @NonNull
    public SyncItemViewHolder createSyncHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(46854);
        // Inflated with a null root, so the layout_* attributes of the item's root view are not
        // applied from a parent; RecyclerView supplies default layout params when it adds the
        // view.
        View view = LayoutInflater.from(context).inflate(ResourceIds2.layout.panel_dev_sync_control_list_item, null, false);
        SyncItemViewHolder holder = new SyncItemViewHolder(view);
        AppMethodBeat.o(46854);
        return holder;
    }

    public void bindSyncHolder(@NonNull SyncItemViewHolder holder, final int position) {
        AppMethodBeat.i(46855);
        if (syncBean == null) {
            AppMethodBeat.o(46855);
            return;
        }
        // Stays false for single-device rows; only group rows take their value from
        // isAllOthersFamily.
        boolean allowSwitch = false;
        // group rows come first, single devices follow
        if (position < syncBean.getMcGroups().size()) {
            allowSwitch = syncBean.getMcGroups().get(position).isAllOthersFamily();
            if (syncBean.getMcGroups().get(position).isCurrentDev()) {
                holder.checkView.setImageResource(ResourceIds2.drawable.panel_sync_selected);
            } else {
                holder.checkView.setImageResource(ResourceIds2.drawable.panel_sync_unselected);
            }

        } else {
            if (syncBean.getDeviceList().size() == 0) {
            } else {
                if (syncBean.getDeviceList().get(position - syncBean.getMcGroups().size()).isCurrentDev()) {
                    holder.checkView.setImageResource(ResourceIds2.drawable.panel_sync_selected);
                } else {
                    holder.checkView.setImageResource(ResourceIds2.drawable.panel_sync_unselected);
                }

            }

        }
        // The final position is captured for this bind; the listener field is read at click time
        // and may be null, in which case the click is only tracked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(46847);
                ViewTrackerAgent.onClick(v);
                if (checkListener != null) {
                    checkListener.onItemCheck(v, position);
                }
                AppMethodBeat.o(46847);
            }
        });
        List<DeviceSyncControlBean.DeviceInfo> devList = null;
        // Group rows pass the group's own device list. Device rows wrap their single device in a
        // new list, so the nested adapter always receives a list.
        if (position < syncBean.getMcGroups().size()) {
            devList = syncBean.getMcGroups().get(position).getGroupDetail();

        } else {
            devList = new ArrayList<>();
            devList.add(syncBean.getDeviceList().get(position - syncBean.getMcGroups().size()));
        }
        bindNestedList(holder, devList, allowSwitch);
        AppMethodBeat.o(46855);
    }

    private void bindNestedList(SyncItemViewHolder holder, List<DeviceSyncControlBean.DeviceInfo> devices, boolean allowSwitch) {
        AppMethodBeat.i(46856);
        // Each bind creates a new layout manager and a new DeviceListAdapter, so nothing in the
        // nested list carries over from a recycled holder.
        holder.deviceList.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
        DeviceListAdapter adapter = new DeviceListAdapter(context, devices, allowSwitch);
        holder.deviceList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        AppMethodBeat.o(46856);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(46857);
        if (syncBean == null) {
            AppMethodBeat.o(46857);
            return 0;
        }
        // Example: 2 groups plus 3 devices gives 5 rows, which matches the position mapping used
        // in bindSyncHolder.
        int count = syncBean.getMcGroups().size() + syncBean.getDeviceList().size();
        AppMethodBeat.o(46857);
        return count;
    }

    static class SyncItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView checkView;
        private RecyclerView deviceList;

        public SyncItemViewHolder(@NonNull View itemView) {
            super(itemView);
            AppMethodBeat.i(46852);
            checkView = (ImageView) itemView.findViewById(ResourceIds2.id.iv_check);
            deviceList = (RecyclerView) itemView.findViewById(ResourceIds2.id.rv_dev_list);
            AppMethodBeat.o(46852);
        }
    }

    /**
     * The divider drawable is loaded once from the application context when the decoration is
     * built and is reused for every row.
     */
    public static class DividerItemDecoration extends RecyclerView.ItemDecoration {
        private final Drawable divider;

        public DividerItemDecoration() {
            AppMethodBeat.i(46848);
            divider = ContextCompat.getDrawable(ThingSdk.getApplication(), ResourceIds2.drawable.panel_list_divider);
            AppMethodBeat.o(46848);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            AppMethodBeat.i(46849);
            // Reserves a gap under every item equal to the divider's intrinsic height;
            // drawDividers paints into that gap.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            AppMethodBeat.o(46849);
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            AppMethodBeat.i(46850);
            super.onDraw(canvas, parent, state);
            drawDividers(canvas, parent, state);
            AppMethodBeat.o(46850);
        }

        public void drawDividers(Canvas c, RecyclerView parent, RecyclerView.State state) {
            AppMethodBeat.i(46851);
            // The horizontal bounds are the same for every child: from the parent's left padding
            // to its width minus its right padding.
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);

                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The top is the child's bottom plus its bottom margin. For a child with bottom
                // 200, margin 0 and a 1 px divider, the bounds run from 200 to 201.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            AppMethodBeat.o(46851);
        }

    }

    /**
     * Receives the clicked row's view and its adapter position, which can be mapped back to a
     * group or device as bindSyncHolder does.
     */
    public interface onItemCheckListener {
        void onItemCheck(View view, int position);
    }
}
