/*
 * Shows control functions as grid cells, each sized to half the height of a given parent view.
 * updateData copies a list into the adapter, and binding writes each bean's id into the cell's
 * tag. A tap is reported to the tracker, then throttled, then passed to the listener with that
 * tag. setBtStatus turns a bean status into enabled and selected flags on the cell, its icon and
 * its label.
 */
package com.tuya.smart.camera.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.camera.utils.RXClickUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraViewIds;
import unnamed.LayoutRes4;

public class PanelControlAdapter extends RecyclerView.Adapter<PanelControlAdapter.ViewHolder> {

    private List<ControlFuncBean> mDataList;
    private LayoutInflater mInflater;
    private ViewGroup mViewGroup;

    public PanelControlAdapter(Context context, OnItemClickListener listener, ViewGroup viewGroup) {
        this.mInflater = LayoutInflater.from(context);
        // The adapter keeps its own list, so later changes to the caller's list do not affect it.
        this.mDataList = new ArrayList<ControlFuncBean>();
        synchronized (this) {
            this.mOnItemClickListener = listener;
        }
        this.mViewGroup = viewGroup;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void updateData(List<ControlFuncBean> data) {
        // A null list keeps the current data, and because this method never notifies, the caller
        // must call notifyDataSetChanged.
        if (null != data) {
            mDataList.clear();
            mDataList.addAll(data);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The parent's height is read at bind time, so if the parent has not been laid out yet the
        // height is 0 and cells are sized to 0.
        holder.update(mDataList.get(position), mViewGroup.getHeight());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh = new ViewHolder(mInflater.inflate(LayoutRes4.camera_recycle_item_control_panel, parent, false));
        return vh;
    }

    private OnItemClickListener mOnItemClickListener;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // Every tap is tracked, even one that is later throttled or that has no listener.
            ViewTrackerAgent.onClick(view);
            if (null != mOnItemClickListener) {
                RXClickUtils.performThrottledClick(new RXClickUtils.IViewClick() {
                    @Override
                    public void onClick() {
                        // The tag was set to the bean id in update, so this reports the id of the
                        // cell that was tapped.
                        mOnItemClickListener.onClick((String) view.getTag());
                    }
                });
            }
        }
    };

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIv;
        private TextView mTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mTv = (TextView) itemView.findViewById(CameraViewIds.tv_panel_func);
            mIv = (ImageView) itemView.findViewById(CameraViewIds.iv_panel_func);

        }

        public void update(ControlFuncBean bean, int height) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // A right shift halves the height, rounding down, so two rows fill the parent: a
            // height of 301 gives cells of 150.
            layoutParams.height = height >> 1;
            itemView.setLayoutParams(layoutParams);
            itemView.setTag(bean.getId());
            itemView.setContentDescription(bean.getContentDescription());
            mTv.setText(bean.getName());
            mIv.setImageResource(bean.getFuncRes());
            setBtStatus(itemView, mTv, mIv, bean.getStatus());
            // A single listener object serves every cell, because the cell is identified through
            // its tag.
            itemView.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * 设置按钮状态 包含图标 文本 背景
     *
     * @param imageView 图标ImageView
     * @param status    状态SELECT:选中状态；UN_SELECT:非选中状态；ENABLE：可点击；UN_ENABLE：不可点击
     */
    public static void setBtStatus(View itemView, TextView tv, ImageView imageView, ControlFuncBean.STATUS status) {
        // UN_ENABLE and ENABLE clear the selected state, so a recycled cell does not stay visually
        // selected. A null status throws here.
        switch (status) {
            // SELECT is the only status that leaves the views selected, and UN_SELECT and ENABLE
            // end in the same enabled, unselected state.
            case SELECT:
                tv.setEnabled(true);
                tv.setSelected(true);
                imageView.setEnabled(true);
                imageView.setSelected(true);
                itemView.setEnabled(true);
                break;
            case UN_SELECT:
                tv.setEnabled(true);
                tv.setSelected(false);
                imageView.setEnabled(true);
                imageView.setSelected(false);
                itemView.setEnabled(true);
                break;
            case UN_ENABLE:
                tv.setEnabled(false);
                tv.setSelected(false);
                imageView.setEnabled(false);
                imageView.setSelected(false);
                // A disabled item view does not fire its click listener, so a function with this
                // status cannot be triggered.
                itemView.setEnabled(false);
                break;
            case ENABLE:
                tv.setEnabled(true);
                tv.setSelected(false);
                imageView.setEnabled(true);
                imageView.setSelected(false);
                itemView.setEnabled(true);
                break;
            default:
                break;
        }
    }

    public interface OnItemClickListener {
        /**
         * 子布局点击事件
         */
        void onClick(String id);
    }
}
