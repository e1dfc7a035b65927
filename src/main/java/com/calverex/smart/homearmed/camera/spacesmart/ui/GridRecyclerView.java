/*
 * Shows camera entries in a one- or two-column grid. setCameraVideoViewList picks the column mode,
 * sizes the recycled-view pool to match, trims the list in single-column mode and hands list and
 * listener to the adapter. setChannel sets up the layout manager and tells the adapter the layout.
 * The adapter is made in the constructor, while the list field is still null, and gets its list
 * only later through setCameras.
 */
package com.calverex.smart.homearmed.camera.spacesmart.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.homearmed.camera.spacesmart.adapter.SpaceSmartCameraMultiListAdapter;
import com.calverex.smart.homearmed.camera.spacesmart.bean.MultiCameraBean;
import com.calverex.smart.homearmed.camera.spacesmart.listener.OnCameraItemListener;

import java.util.List;

public class GridRecyclerView extends RecyclerView {
    private List<MultiCameraBean> multiCameraList;
    private SpaceSmartCameraMultiListAdapter adapter;
    private GridLayoutManager layoutManager;

    public GridRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        adapter = new SpaceSmartCameraMultiListAdapter(multiCameraList, context);
        setAdapter(adapter);
    }

    public void setCameraVideoViewList(List<MultiCameraBean> multiCameraList, int count, int currentPageOfTotalSize, OnCameraItemListener listener) {
        // Null or empty input returns early, leaving the current list, layout and adapter as they
        // were.
        if (multiCameraList == null || multiCameraList.size() == 0) {
            L.c("GridRecyclerView","setCameraVideoViewList multiCameraList is null");
            return;
        }
        int channel = count;
        // A single entry forces one column whatever count was asked for; for example, count 4 with
        // one entry gives channel 1.
        if (multiCameraList.size() == 1) {
            channel = 1;
        }
        setChannel(channel);
        // Pools for view types 0 and 1 each keep at most channel views for reuse.
        getRecycledViewPool().setMaxRecycledViews(0, channel);
        getRecycledViewPool().setMaxRecycledViews(1, channel);
        // In single-channel mode the list is shown from the given start index on
        if (channel == 1 && multiCameraList.size() > 1) {
            // For example, 5 entries with currentPageOfTotalSize 2 keep entries 2 to 4. subList is
            // a view backed by the caller's list, and a start index above the size throws.
            this.multiCameraList = multiCameraList.subList(currentPageOfTotalSize, multiCameraList.size());
        } else {
            this.multiCameraList = multiCameraList;
        }
        adapter.setCameras(this.multiCameraList);
        adapter.setItemListener(listener);
        // A full refresh, since the whole list may have been replaced.
        adapter.notifyDataSetChanged();
    }

    public void updateItem(int width, int height) {
        if (adapter != null) {
            adapter.updateWidgetSize(width, height);
        }
    }

    public List<MultiCameraBean> getMultiCameraList() {
        return multiCameraList;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Any mainNum other than 1, including 0 or 4, gives two columns. The layout manager is made on
     * the first call, and later calls only change its span count. The adapter gets the raw mainNum
     * and the span count twice.
     */
    public void setChannel(int mainNum) {
        int i;
        if (mainNum == 1) {
            i = 1;
        } else {
            i = 2;
        }
        if (layoutManager == null) {
            layoutManager = new GridLayoutManager(getContext(), i);
            setLayoutManager(layoutManager);
        } else {
            layoutManager.setSpanCount(i);
        }
        if (adapter != null) {
            adapter.setGridLayout(mainNum, i, i);
        }
    }
}
