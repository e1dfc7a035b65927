/*
 * BaseAdapter for a list of device types, where each row shows an icon loaded by URL through
 * PicassoManager and the type's name. setData copies the given items into the adapter's own list
 * and refreshes the view. Rows are separated by a divider line that is hidden on the last row.
 */
package com.tuya.smart.tuyaconfig.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteno.stencil.R;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;
import com.syteno.stencil.global.PicassoManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewFinder;

public class DevTypeAdapter extends BaseAdapter {

    private static final String TAG = "SharedReceivedAdapter";
    private final Context mContext;
    private final LayoutInflater mInflater;
    private List<DeviceTypeBeanWrapper> mDataList = new ArrayList<>();

    public DevTypeAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<DeviceTypeBeanWrapper> datas) {
        mDataList.clear();
        // Copies the items rather than keeping the caller's list, so later changes to that list do
        // not reach the adapter. datas must not be null.
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList == null ? null : mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row only when no recycled view is offered; otherwise the existing row's
        // views are rebound below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_dev_type, parent, false);
        }

        ImageView icon = (ImageView) ViewFinder.findView(convertView, R.id.iv_device_type_icon);
        TextView name = (TextView) ViewFinder.findView(convertView, R.id.tv_device_type);
        View line = ViewFinder.findView(convertView, R.id.line);

        DeviceTypeBeanWrapper beanWrapper = mDataList.get(position);
        PicassoManager.getInstance().load(beanWrapper.getIconUrl()).into(icon);
        name.setText(beanWrapper.getName());

        // For example, with four items, position 3 gives 3 + 1 == 4, so the last row's divider is
        // GONE while rows 0 to 2 show it.
        line.setVisibility(mDataList.size() == (position + 1) ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
