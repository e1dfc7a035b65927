/*
 * Shows a list of configuration modes, one row per integer mode code, and matches each code
 * against the AP, QC and EZ types of ConfigModeEnum to choose the row's icon, title and subtitle.
 * setmDatas replaces the list and refreshes every row. setLinkModel only records which mode to
 * draw as selected, so it takes effect at the next bind, such as the one setmDatas triggers. A tap
 * hands the row's mode code, not its position, to the OnItemClickListener given to the
 * constructor.
 */
package com.tuya.smart.tuyaconfig.base.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.tuyaconfig.R;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;

import java.util.ArrayList;
import java.util.List;

public class ConfigOtherModelAdapter extends RecyclerView.Adapter<ConfigOtherModelAdapter.MyHolder> {

    /**
     * Listener that receives the clicks of this adapter's rows.
     */
    private OnItemClickListener mOnItemClickListener;

    private final LayoutInflater mInflater;

    private final Context mContext;


    private List<Integer> mDatas = new ArrayList<>();

    /**
     * Mode code of the current mode; the row whose code equals it is drawn as selected. It is 0
     * until setLinkModel is called.
     */
    private int linkeModel;

    //设置当前配网方式，显示选中样式
    public void setLinkModel(int linkeModel) {
        this.linkeModel = linkeModel;
    }

    public ConfigOtherModelAdapter(Context context, OnItemClickListener onItemClickListener) {
        mContext=context;
        mOnItemClickListener = onItemClickListener;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference rather than copying it. notifyDataSetChanged then
     * rebinds every row, so a selection set earlier through setLinkModel is also redrawn.
     */
    public void setmDatas(List<Integer> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.config_other_model_adapter_item, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.update(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivCofnigModel;
        private TextView tvTitle;
        private TextView tvSubTitle;
        private RelativeLayout rvOtherModelItem;
        /**
         * The row's background as inflated, captured once per holder. An unselected row returns to
         * it after a recycled holder has shown the selected drawable.
         */
        private Drawable defaultItemBackground;

        public MyHolder(View itemView) {
            super(itemView);
            ivCofnigModel = (ImageView) itemView.findViewById(R.id.iv_config_model);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_config_model_title);
            tvSubTitle = (TextView) itemView.findViewById(R.id.tv_config_model_subtitle);
            rvOtherModelItem = (RelativeLayout) itemView.findViewById(R.id.rv_other_model_item);
            defaultItemBackground = rvOtherModelItem.getBackground();

            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition gives the row's position at click time, so the mode looked up
                // matches the data shown now even if rows moved since binding.
                int linkMode = mDatas.get(getAdapterPosition());
                mOnItemClickListener.onConfigModeClick(linkMode);
            }
        }

        public void update(int position) {
            int data = mDatas.get(position);
            // The selected background is set on a match and the original background restored otherwise.
            if (linkeModel == data) {
                rvOtherModelItem.setBackgroundResource(R.drawable.config_other_model_adapter_selected_item_bg);
            } else {
                rvOtherModelItem.setBackground(defaultItemBackground);
            }
            // A code that matches none of the three types leaves the icon and texts untouched, so
            // a recycled holder keeps whatever the earlier row set.
            if (ConfigModeEnum.AP.getType() == data) {
                ivCofnigModel.setImageResource(R.drawable.config_ap_mode);
                tvTitle.setText(mContext.getResources().getString(R.string.ipc_connect_ap));
                tvSubTitle.setText(mContext.getResources().getString(R.string.ipc_connect_ap_txt));
            } else if (ConfigModeEnum.QC.getType() == data) {
                ivCofnigModel.setImageResource(R.drawable.config_qrcode_mode);
                tvTitle.setText(mContext.getResources().getString(R.string.ipc_connect_qc));
                tvSubTitle.setText(mContext.getResources().getString(R.string.ipc_connect_qc_txt));
            } else if (ConfigModeEnum.EZ.getType() == data) {
                ivCofnigModel.setImageResource(R.drawable.config_ez_mode);
                tvTitle.setText(mContext.getResources().getString(R.string.ipc_connect_ez));
                tvSubTitle.setText(mContext.getResources().getString(R.string.ipc_connect_ez_txt));
            }
        }
    }

    /**
     * Receives the tapped row's mode code exactly as it is stored in the list passed to setmDatas.
     */
    public interface OnItemClickListener {
        void onConfigModeClick(int mode);
    }
}
