package com.calverex.smart.activator.device.discover.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The discovery row's layout manager (missing in the first commit, written from its caller): a
 * linear one that catches the index error a layout pass meets when the list changes under it (the
 * scan updates the list while the row lays out).
 */
public class DiscoverDeviceListCatchLayoutManager extends LinearLayoutManager {

    public DiscoverDeviceListCatchLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
