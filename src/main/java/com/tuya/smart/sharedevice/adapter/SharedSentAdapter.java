/*
 * Lists the users a device is shared with, showing each one's remark name, or else the user name,
 * with the same row layout and null handling as the received adapter.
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

public class SharedSentAdapter extends BaseAdapter {
    /**
     * Null until setData is called; setData only replaces the reference and does not notify the
     * list view.
     */
    private ArrayList<SharedUserInfoBean> mSentMembers;
    private final LayoutInflater mInflater;

    public SharedSentAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<SharedUserInfoBean> members) {
        this.mSentMembers = members;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn before setData.
        if (mSentMembers == null) {
            return 0;
        }
        return mSentMembers.size();
    }

    @Override
    public Object getItem(int position) {
        if (mSentMembers == null) {
            return null;
        }
        return mSentMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent for its layout params but not attached; the list view
            // attaches the returned row.
            convertView = this.mInflater.inflate(R.layout.personal_shared_sent_item, parent, false);
        }
        TextView nameView = (TextView) ViewHolderUtil.get(convertView, R.id.name);
        SharedUserInfoBean bean = mSentMembers.get(position);
        // An empty or null remark name falls back to the user name.
        if (!TextUtils.isEmpty(bean.getRemarkName())) {
            nameView.setText(bean.getRemarkName());
        } else {
            nameView.setText(bean.getUserName());
        }
        return convertView;
    }
}
