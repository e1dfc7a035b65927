/*
 * Shows one list row per mesh device, with its name and a rename icon. setData replaces the rows
 * and showRename turns the icon on or off for every row; both call notifyDataSetChanged so the
 * list redraws through getCount and getView. Tapping an icon passes that row's bean to the
 * listener given at construction.
 */
package com.tuya.smart.bluemesh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.bluemesh.R;
import com.tuya.smart.deviceconfig.base.bean.MeshUiBean;

import java.util.ArrayList;

import com.calverex.smart.utils.ViewUtils;

public class MeshDeviceAdapter extends BaseAdapter {
    private static final String TAG = "MeshDeviceAdapter";

    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * The list object is never replaced. setData copies the caller's elements into it, so later
     * changes to the caller's list do not reach the rows.
     */
    private ArrayList<MeshUiBean> mDataList = new ArrayList<>();
    private RenameBtnOnClickListener mListener;

    // reName按钮是否显示
    private boolean isReName = false;

    public MeshDeviceAdapter(Context context, RenameBtnOnClickListener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mListener = listener;
    }

    public void setData(ArrayList<MeshUiBean> datas) {
        mDataList.clear();
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    public void showRename(boolean isOpen) {
        this.isReName = isOpen;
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
        // The row index is used as the id, so ids change whenever setData reorders rows.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are recycled, so everything below is reset on each bind. A reused view still holds
        // the previous row's name, click handler and icon visibility.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.add_mesh_device_item, parent, false);
        }
        final MeshUiBean bean = mDataList.get(position);
        TextView name = (TextView) ViewUtils.findView(convertView, R.id.tv_device_name);
        ImageView icon = (ImageView) ViewUtils.findView(convertView, R.id.iv_rename_device);
        // A new handler is bound every time, so a recycled icon renames the bean now at this
        // position.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.doRename(bean);
            }
        });

        name.setText(bean.getDeviceName());
        if (isReName) {
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        return convertView;
    }

    public interface RenameBtnOnClickListener {
        void doRename(MeshUiBean bean);
    }
}
