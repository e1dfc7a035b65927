/*
 * Lists the users a device was shared by, showing each one's remark name, or else the user name,
 * in a reused sent-item row layout.
 */
package com.tuya.smart.sharedevice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.sharedevice.R;

import java.util.ArrayList;

import unnamed.ViewHolderUtil;

public class SharedReceivedAdapter extends BaseAdapter {
    /**
     * Null until setData is called; the reference is stored, not copied.
     */
    private ArrayList<SharedUserInfoBean> mReceivedMembers;
    private final LayoutInflater mInflater;

    public SharedReceivedAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<SharedUserInfoBean> members) {
        this.mReceivedMembers = members;
    }

    /**
     * A null list counts as empty, so the list view draws no rows before setData.
     */
    @Override
    public int getCount() {
        if (mReceivedMembers == null) {
            return 0;
        }
        return mReceivedMembers.size();
    }

    @Override
    public Object getItem(int position) {
        if (mReceivedMembers == null) {
            return null;
        }
        return mReceivedMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view to reuse.
            convertView = this.mInflater.inflate(R.layout.personal_shared_sent_item, null);
        }
        TextView nameView = (TextView) ViewHolderUtil.get(convertView, R.id.name);
        SharedUserInfoBean bean = mReceivedMembers.get(position);
        // An empty or null remark name falls back to the user name.
        if (!TextUtils.isEmpty(bean.getRemarkName())) {
            nameView.setText(bean.getRemarkName());
        } else {
            nameView.setText(bean.getUserName());
        }
        return convertView;
    }
}
