/*
 * Recycler adapter that shows one row per DashBoardBean: room and name, value, optional unit, an
 * icon and a selection mark. Data lives in a list field that starts empty and is swapped by
 * setMDataList; binding and the item count both read that field. Each bind also wires the
 * value-and-unit area to the unit click listener, passing the row's position.
 */
package com.tuya.smart.dashboard.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.dashboard.R;
import com.tuya.smart.dashboard.bean.DashBoardBean;
import com.tuya.smart.dashboard.view.IUnitClickListenter;

import java.util.ArrayList;

import com.calverex.smart.utils.ViewUtils;

/**
 * @Description 设备信息数据排序Adapter
 */

public class DeviceInfoSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The setter stores the caller's list reference, so the adapter reads whatever that list holds
     * when it binds or counts.
     */
    private ArrayList<DashBoardBean> mDataList;
    private LayoutInflater mInflater;
    /**
     * Must be set before a row's value-and-unit area is tapped, because the click handler calls it
     * without a null check.
     */
    private IUnitClickListenter unitClickListenter;

    public ArrayList<DashBoardBean> getmDataList() {
        return mDataList;
    }

    public void setMDataList(ArrayList<DashBoardBean> list) {
        mDataList = list;
    }

    public DeviceInfoSortAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mDataList = new ArrayList<>();
    }

    public void setOnUnitClickListenter(IUnitClickListenter unitClickListenter) {
        this.unitClickListenter = unitClickListenter;
    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SortViewHolder(mInflater.inflate(R.layout.homepage_recycle_item_device_info_sort, parent, false));
    }


    public class SortViewHolder extends RecyclerView.ViewHolder {

        private TextView mDeviceName;
        private TextView mDeviceValue;
        private TextView mDeviceUnit;
        private SimpleDraweeView mDeviceIcon;
        private ImageView ivSelectUnit;
        private LinearLayout llValueUnit;
        /**
         * Value text size in pixels as inflated, read before any update changes it, so a recycled
         * row that had no unit can be restored.
         */
        private float mDefaultValueSize;


        public SortViewHolder(View itemView) {
            super(itemView);
            mDeviceName = (TextView) itemView.findViewById(R.id.tv_device_sort_name);
            mDeviceValue = (TextView) itemView.findViewById(R.id.tv_device_sort_value);
            mDefaultValueSize = mDeviceValue.getTextSize();
            mDeviceUnit = (TextView) itemView.findViewById(R.id.tv_device_sort_unit);
            mDeviceIcon = (SimpleDraweeView) itemView.findViewById(R.id.item_device_sort_icon);
            ivSelectUnit = (ImageView) itemView.findViewById(R.id.iv_select_unit);
            llValueUnit = (LinearLayout) itemView.findViewById(R.id.ll_value_unit);
        }


        public void update(DashBoardBean data) {
            mDeviceName.setText(data.getRoomName() + " " + data.getName());
            mDeviceValue.setText(data.getValue());
            // getUnit must not be null here. An empty unit removes the unit view and gives the
            // value the name's text size in pixels.
            if (data.getUnit().equals("")) {
                mDeviceUnit.setVisibility(View.GONE);
                // The other branch restores the value size captured when the holder was created.
                mDeviceValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDeviceName.getTextSize());
            } else {
                mDeviceUnit.setVisibility(View.VISIBLE);
                mDeviceUnit.setText(data.getUnit());
                mDeviceValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultValueSize);
            }
            if (data.getIcon() == null) {
                mDeviceIcon.setImageResource(R.drawable.homepage_ty_item_dp_icon);
            }
            // A null or empty icon, or any exception while parsing or loading the URI, ends in the
            // default drawable, so each bound row shows some icon.
            try {
                if (!TextUtils.isEmpty(data.getIcon())) {
                    Uri parse = Uri.parse(data.getIcon());
                    mDeviceIcon.setImageURI(parse);
                } else {
                    mDeviceIcon.setImageResource(R.drawable.homepage_ty_item_dp_icon);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mDeviceIcon.setImageResource(R.drawable.homepage_ty_item_dp_icon);
            }
            // getShow returns a Boolean; the null check keeps unboxing from throwing and treats
            // null as not selected.
            if ((data.getShow() != null) && data.getShow()) {
                ViewUtils.show(ivSelectUnit);
            } else {
                ViewUtils.hide(ivSelectUnit);
            }
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SortViewHolder sortholder = (SortViewHolder) holder;
        sortholder.update(mDataList.get(position));
        // The listener is set again on every bind, so a recycled holder reports the position it
        // was last bound to; a row bound at 3 calls onUnitClick(3, v, 3).
        sortholder.llValueUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unitClickListenter.onUnitClick(position, v, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }

}
