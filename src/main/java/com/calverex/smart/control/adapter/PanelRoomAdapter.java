/*
 * Supplies per-room device lists and RecyclerView adapters to BaseRoomDevAdapter. Whenever a room
 * has no devices it substitutes a placeholder bean with device id "-1", which
 * PanelDeviceListAdapter draws as an empty row. Each createAdapter call builds a new
 * PanelDeviceListAdapter and hands it the click listener set at that moment.
 */
package com.calverex.smart.control.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.control.bean.PanelDeviceBean;
import com.calverex.stencil.adapter.BaseRoomDevAdapter;

import java.util.ArrayList;
import java.util.List;

public class PanelRoomAdapter extends BaseRoomDevAdapter<PanelDeviceBean> {
    private List<PanelDeviceListAdapter> adapters = new ArrayList<>();
    private PanelDeviceListAdapter.OnItemClickListener itemClickListener;
    private PanelDeviceListAdapter currentAdapter;

    public PanelRoomAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public List<PanelDeviceBean> filterDevicesByRoom(List<PanelDeviceBean> beans, long roomId) {
        // For room -1 the given list itself is returned, and when it is empty the placeholder is
        // added to that same list, so the caller's list changes.
        if (roomId == -1L) {
            if (beans.isEmpty()) {
                PanelDeviceBean panelDeviceBean = new PanelDeviceBean();
                panelDeviceBean.setDevId("-1");
                beans.add(panelDeviceBean);
            }
            return beans;
        } else {
            // Other rooms get a new list holding only the beans whose room list contains roomId.
            List<PanelDeviceBean> devices = new ArrayList<>();
            for (PanelDeviceBean bean : beans) {
                if (bean.getRoomBelongList().contains(roomId)) {
                    devices.add(bean);
                }
            }
            if (devices.isEmpty()) {
                PanelDeviceBean panelDeviceBean = new PanelDeviceBean();
                panelDeviceBean.setDevId("-1");
                devices.add(panelDeviceBean);
            }
            return devices;
        }
    }

    @Override
    public RecyclerView.Adapter createAdapter(int position, long roomId) {
        currentAdapter = new PanelDeviceListAdapter(activity, roomId);
        // The listener is copied at creation, so setItemClickListener reaches only adapters
        // created after it is called.
        if (itemClickListener != null) {
            currentAdapter.setOnItemClickListener(itemClickListener);
        }
        // Every created adapter is kept; currentAdapter is the most recent one.
        adapters.add(currentAdapter);
        return currentAdapter;
    }

    public void release() {

    }

    public void setItemClickListener(PanelDeviceListAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
