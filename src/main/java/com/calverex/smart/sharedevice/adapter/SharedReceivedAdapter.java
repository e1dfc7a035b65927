/*
 * Fills a ListView with one row per shared user, showing the remark name or, when that is empty,
 * the user name. getCount and getItem treat a null list as empty. Rows are reused through
 * convertView, and the name view is found with ViewHolder.get.
 */
package com.calverex.smart.sharedevice.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.uispecs.component.viewHolder.ViewHolder;

import java.util.ArrayList;

public class SharedReceivedAdapter extends BaseAdapter {
    private ArrayList<SharedUserInfoBean> users;

    private LayoutInflater inflater;

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users == null ? null : users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not follow a user when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the root layout's params are not applied to the row.
            convertView = inflater.inflate(R.layout.I, null);
        }
        TextView nameView = ViewHolder.get(convertView, R.id.Y);
        SharedUserInfoBean user = users.get(position);
        // Example: remark "R" with user name "U" shows "R"; an empty or null remark shows "U".
        if (!TextUtils.isEmpty(user.getRemarkName())) {
            nameView.setText(user.getRemarkName());
        } else {
            nameView.setText(user.getUserName());
        }
        return convertView;
    }
}
