package com.calverex.smart.control.utils;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.calverex.smart.control.bean.PanelDeviceBean;

import java.util.List;

/**
 * The difference between two lists of the device picker's rows: a row is the same item when its
 * device id is, and shows the same when its name, icon, room and status type are.
 */
public class MultiPanelDeviceDiffCallBack extends DiffUtil.Callback {

    private final List<PanelDeviceBean> oldDevices;
    private final List<PanelDeviceBean> newDevices;

    public MultiPanelDeviceDiffCallBack(List<PanelDeviceBean> oldDevices, List<PanelDeviceBean> newDevices) {
        this.oldDevices = oldDevices;
        this.newDevices = newDevices;
    }

    @Override
    public int getOldListSize() {
        return oldDevices == null ? 0 : oldDevices.size();
    }

    @Override
    public int getNewListSize() {
        return newDevices == null ? 0 : newDevices.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return TextUtils.equals(oldDevices.get(oldItemPosition).getDevId(), newDevices.get(newItemPosition).getDevId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        PanelDeviceBean oldBean = oldDevices.get(oldItemPosition);
        PanelDeviceBean newBean = newDevices.get(newItemPosition);
        return TextUtils.equals(oldBean.getName(), newBean.getName())
                && TextUtils.equals(oldBean.getIconUrl(), newBean.getIconUrl())
                && TextUtils.equals(oldBean.getRoomName(), newBean.getRoomName())
                && oldBean.getType() == newBean.getType();
    }
}
