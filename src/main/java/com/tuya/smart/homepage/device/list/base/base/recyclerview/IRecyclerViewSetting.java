/*
 * createConfig derives a RecyclerConfig from a context, an index and a room, and applyTo puts such
 * a config onto a RecyclerView.
 */
package com.tuya.smart.homepage.device.list.base.base.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.device.list.api.bean.IRoomUIBean;

import unnamed.RecyclerConfig;

public interface IRecyclerViewSetting {
    void applyTo(RecyclerView recyclerView, RecyclerConfig config);

    RecyclerConfig createConfig(Context context, int index, IRoomUIBean room);
}
