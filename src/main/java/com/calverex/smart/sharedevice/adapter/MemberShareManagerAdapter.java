package com.calverex.smart.sharedevice.adapter;

import android.content.Context;

import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;

import java.util.List;

/**
 * The rows of the users a device is shared with on the share manager's tab: the share list's rows
 * (DevShareEditAdapter) under the names the tab calls.
 */
public class MemberShareManagerAdapter extends DevShareEditAdapter {

    public interface OnItemClickListener extends DevShareEditAdapter.OnItemClickListener {
    }

    public MemberShareManagerAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setItemClickListener(listener);
    }

    public List<SharedUserInfoExtBean> getData() {
        return getUsers();
    }

    public void setData(List<SharedUserInfoExtBean> list) {
        replaceUsers(list);
    }

    public void removeItem(int position) {
        removeUser(position);
    }
}
