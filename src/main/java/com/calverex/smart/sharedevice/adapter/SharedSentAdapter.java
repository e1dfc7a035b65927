/*
 * Backs a ListView with one row per user, each showing the remark name or, when that is empty, the
 * user name. setData keeps the caller's list by reference and does not redraw, so the caller
 * notifies the list view, and later changes to that list appear on the next redraw. A null list
 * reads as empty in getCount and getItem.
 */
package com.calverex.smart.sharedevice.adapter;

import android.content.Context;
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

public class SharedSentAdapter extends BaseAdapter {
    private ArrayList<SharedUserInfoBean> users;
    private final LayoutInflater inflater;

    public SharedSentAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<SharedUserInfoBean> users) {
        // Stores the reference, not a copy; null is allowed and reads as zero rows.
        this.users = users;
    }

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without attaching, so the row keeps its layout params;
            // an existing convertView is reused as given.
            convertView = inflater.inflate(R.layout.I, parent, false);
        }
        TextView nameView = ViewHolder.get(convertView, R.id.Y);
        SharedUserInfoBean user = users.get(position);
        // Example: remark "R" with user name "U" shows "R"; an empty remark shows "U".
        if (!TextUtils.isEmpty(user.getRemarkName())) {
            nameView.setText(user.getRemarkName());
        } else {
            nameView.setText(user.getUserName());
        }
        return convertView;
    }
}
