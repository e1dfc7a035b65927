/*
 * Shows a grid of control buttons from a list of ControlFuncBean entries, and sizes each cell to
 * half the height of a given ViewGroup. updateData fills the adapter's own list, and
 * onBindViewHolder hands each entry and the ViewGroup height to ViewHolder.update. That method
 * stores the entry id as the view tag and attaches one shared click listener. On a click, the
 * listener reads the tag back and passes it to the OnItemClickListener given to the constructor.
 */
package com.tuya.smart.camera.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.calverex.smart.camera.base.bean.ControlFuncBean;

import java.util.ArrayList;
import java.util.List;

public class PanelControlAdapter extends RecyclerView.Adapter<PanelControlAdapter.ViewHolder> {
    /**
     * Held per adapter instance, so each adapter's clicks go to its own listener.
     */
    private OnItemClickListener mOnItemClickListener;

    private LayoutInflater mInflater;
    private List<ControlFuncBean> mDataList;
    private ViewGroup mViewGroup;

    /**
     * One instance serves all cells and reads the id from the clicked view's tag at click time, so
     * a recycled view reports the entry it was last bound to; the tag is cast to String.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick((String) view.getTag());
            }
        }
    };

    public PanelControlAdapter(Context context, OnItemClickListener listener, ViewGroup viewGroup) {
        mInflater = LayoutInflater.from(context);
        mDataList = new ArrayList<>();
        // This lock is on the instance, which also owns the field.
        synchronized (this) {
            mOnItemClickListener = listener;
        }
        mViewGroup = viewGroup;
    }

    /**
     * Copies into the adapter's own list rather than keeping the caller's list; a null argument
     * leaves the current entries in place.
     */
    public void updateData(List<ControlFuncBean> dataList) {
        if (dataList != null) {
            mDataList.clear();
            mDataList.addAll(dataList);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(mInflater.inflate(R.layout.camera_recycle_item_control_panel, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Passes the container's current height, read on every bind; before the container has been
        // laid out, getHeight returns 0.
        holder.update(mDataList.get(position), mViewGroup.getHeight());
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    /**
     * SELECT and UN_SELECT set both enabled and selected. ENABLE and UN_ENABLE set enabled and
     * clear selected, so a previous selected state does not stay on a recycled view.
     */
    public static void setBtStatus(View view, TextView iv, ImageView tv, ControlFuncBean.STATUS status) {
        switch (status) {
            case SELECT:
                iv.setEnabled(true);
                iv.setSelected(true);
                tv.setEnabled(true);
                tv.setSelected(true);
                view.setEnabled(true);
                break;

            case UN_SELECT:
                iv.setEnabled(true);
                iv.setSelected(false);
                tv.setEnabled(true);
                tv.setSelected(false);
                view.setEnabled(true);
                break;

            case ENABLE:
                iv.setEnabled(true);
                iv.setSelected(false);
                tv.setEnabled(true);
                tv.setSelected(false);
                view.setEnabled(true);
                break;

            case UN_ENABLE:
                iv.setEnabled(false);
                iv.setSelected(false);
                tv.setEnabled(false);
                tv.setSelected(false);
                view.setEnabled(false);
                break;
        }
    }

    public interface OnItemClickListener {
        public void onClick(String id);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv;
        private ImageView mIv;

        public ViewHolder(View itemView) {
            super(itemView);
            mTv = (TextView) itemView.findViewById(R.id.tv_panel_func);
            mIv = (ImageView) itemView.findViewById(R.id.iv_panel_func);
        }

        public void update(ControlFuncBean controlFuncBean, int height) {
            //gridview控制item高度
            ViewGroup.LayoutParams lpl = itemView.getLayoutParams();
            // Shifting right by one halves the height, so two rows fill the container: a 600 px
            // container gives 300 px cells, and 601 px also gives 300.
            lpl.height = height >> 1;
            itemView.setLayoutParams(lpl);

            // The tag must be set here for the shared click listener, which casts it back to
            // String as the id.
            itemView.setTag(controlFuncBean.getId());
            mTv.setText(controlFuncBean.getName());
            mIv.setImageResource(controlFuncBean.getFuncRes());
            setBtStatus(itemView, mTv, mIv, controlFuncBean.getStatus());
            itemView.setOnClickListener(mOnClickListener);
        }
    }
}
