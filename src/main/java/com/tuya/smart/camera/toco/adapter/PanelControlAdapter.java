/*
 * Binds a list of control buttons into RecyclerView rows, each showing an icon and a label whose
 * enabled and selected states follow the bean's status. updateData copies the incoming list into
 * the adapter's own list. Each bind sets the row height to half the height of the view given at
 * construction and tags the row with the bean id. A row tap reads that tag and passes it to the
 * listener, so ids, not positions, identify clicks.
 */
package com.tuya.smart.camera.toco.adapter;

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

    private LayoutInflater mInflater;
    /**
     * Only its height is read, at bind time, to size the rows.
     */
    private View mView;
    private List<ControlFuncBean> mDataList;
    /**
     * Held per adapter instance, so each grid's clicks go to its own listener.
     */
    private OnItemClickListener mOnItemClickListener;

    public PanelControlAdapter(Context context, OnItemClickListener l, View view) {
        mInflater = LayoutInflater.from(context);
        mDataList = new ArrayList<>();
        synchronized (this) {
            mOnItemClickListener = l;
        }
        mView = view;
    }

    public void updateData(List<ControlFuncBean> dataList) {
        // A null list leaves the current items untouched; no change is announced here, so callers
        // follow up with notifyDataSetChanged or by setting the adapter afterwards.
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
        // The height is read on every bind, so a row bound before the view has been laid out takes
        // whatever height the view reports at that moment.
        holder.update(mDataList.get(position), mView.getHeight());
    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIv;
        private TextView mTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mTv = (TextView) itemView.findViewById(R.id.tv_panel_func);
            mIv = (ImageView) itemView.findViewById(R.id.iv_panel_func);

        }


        public void update(ControlFuncBean controlFuncBean,int height) {
            ViewGroup.LayoutParams lpl=itemView.getLayoutParams();
            // Shifting right by one halves the height: a 300 px view gives 150 px rows, so two
            // rows fill it.
            lpl.height=(height)>>1;
            itemView.setLayoutParams(lpl);
            // The tag is later cast back to String in the click handler, so the value stored here
            // must be a String or that cast fails.
            itemView.setTag(controlFuncBean.getId());
            mTv.setText(controlFuncBean.getName());
            mIv.setImageResource(controlFuncBean.getFuncRes());

            setBtStatus(itemView,mTv,mIv,controlFuncBean.getStatus());
            itemView.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * Forwards through this adapter's listener.
     */
    private View.OnClickListener mOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           if(mOnItemClickListener!=null){
               mOnItemClickListener. onClick((String)v.getTag());
           }
        }
    };

    public interface OnItemClickListener {
        void onClick( String tag);
    }



    /**
     * 根据状态设置按钮的启用和选中状态
     */
    public static void setBtStatus(View view, TextView iv, ImageView tv, ControlFuncBean.STATUS status) {

        // ENABLE and UN_ENABLE clear the selected state, so a recycled view keeps no old selection.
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
            // The only status that disables the row view itself, so its click listener no longer
            // fires; UN_SELECT and ENABLE produce identical states.
            case UN_ENABLE:
                iv.setEnabled(false);
                iv.setSelected(false);
                tv.setEnabled(false);
                tv.setSelected(false);
                view.setEnabled(false);
                break;
        }
    }

}
