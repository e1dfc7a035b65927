/*
 * Builds one page of a camera grid. setData picks the column count from the page size, cuts that
 * page's cameras out of the full list and hands both to the adapter, which does the per-tile work.
 * fetchData, stopFetchData and updateWidgetSize only pass through to that adapter, so they act on
 * whatever page setData last set.
 */
package com.calverex.smart.ipc.camera.multi.camera.ui;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.camera.multi.adapter.CameraMultiListAdapter;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.listener.OnCameraItemListener;
import com.calverex.smart.ipc.camera.multi.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the multi-camera pager: the page's cameras (pageSize of them, from page pageIndex of
 * the list) in a square grid of tiles (1, 4, 9 or 16: one to four columns), through a
 * {@link CameraMultiListAdapter}.
 */
public class GridRecyclerView extends RecyclerView {

    private final CameraMultiListAdapter adapter;
    private final GridLayoutManager layoutManager;

    public GridRecyclerView(Context context) {
        super(context);
        layoutManager = new GridLayoutManager(context, 1);
        setLayoutManager(layoutManager);
        // The adapter starts with no data; tiles appear only after setData.
        adapter = new CameraMultiListAdapter(null, context);
        setAdapter(adapter);
    }

    public void setData(List<MultiCameraBean> cameraList, int pageSize, int pageIndex, OnCameraItemListener listener) {
        // A page size of zero or less counts as one tile, so the column and row sums below never
        // divide by zero.
        int size = Math.max(1, pageSize);
        // Columns are the square root rounded up: 4 gives 2 columns and 2 rows, and 5 gives 3
        // columns and 2 rows.
        int columns = Math.max(1, (int) Math.ceil(Math.sqrt(size)));
        int rows = (size + columns - 1) / columns;
        layoutManager.setSpanCount(columns);
        adapter.setGridSize(size, columns, rows);
        adapter.setItemListener(listener);
        // Page pageIndex covers indexes pageIndex*size up to (pageIndex+1)*size; with size 4, page
        // 2 is indexes 8 to 11.
        List<MultiCameraBean> page = ListUtil.subListSafe(cameraList, pageIndex * size, (pageIndex + 1) * size);
        // A null page becomes an empty list.
        adapter.setData(page != null ? page : new ArrayList<MultiCameraBean>(), pageIndex);
        adapter.notifyDataSetChanged();
    }

    public void fetchData() {
        adapter.fetchData();
    }

    public void stopFetchData() {
        adapter.stopFetchData();
    }

    public void updateWidgetSize(int widgetWidth, int widgetHeight) {
        adapter.updateWidgetSize(widgetWidth, widgetHeight);
    }
}
