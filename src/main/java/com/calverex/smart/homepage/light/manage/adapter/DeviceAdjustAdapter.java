/*
 * Concrete SubTypeAdapter whose head and sub hooks do nothing, so rows show only the base class
 * binding. Constructor arguments pass straight through; mode 0 shows the sub-row switches.
 */
package com.calverex.smart.homepage.light.manage.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.homepage.light.device.bean.DeviceAdjustBean;
import com.calverex.smart.homepage.light.manage.SubTypeAdapter;

import java.util.List;

/**
 * @Description 设备调整Adapter
 **/
public class DeviceAdjustAdapter extends SubTypeAdapter {

    public DeviceAdjustAdapter(Context context, List<DeviceAdjustBean> data, int mode) {
        super(context, data, mode);
    }



    @Override
    protected void onBindSubViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindHeadViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
