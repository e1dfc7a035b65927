/*
 * RecyclerView adapter that shows the outcome for each device in a pairing run, one row per bean.
 * A bean with an empty fail status is drawn as a success row, and its icon forwards taps to the
 * registered rename listener. Any other bean shows its fail status text and a failure icon that
 * cannot be clicked. The adapter works on the list passed to its constructor: setData empties and
 * refills that same list, and getData returns it. Callers therefore share that list and must
 * notify the adapter themselves after changing it.
 */
package com.tuya.smart.tuyaconfig.base.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.deviceconfig.base.bean.DevConfigFacadeBean;

import java.util.List;

import com.calverex.smart.utils.ViewUtils;

public class DevConfigSuccessNewStyleAdapter extends RecyclerView.Adapter<DevConfigSuccessNewStyleAdapter.DevConfigSuccessViewHolder> {

    private final Context mContext;

    private final List<DevConfigFacadeBean> mFacadeBeans;
    private OnItemRenameOnClickLisenter mOnItemClickListener;

    public DevConfigSuccessNewStyleAdapter(Context context, List<DevConfigFacadeBean> personBeanList) {
        this.mContext = context;
        this.mFacadeBeans = personBeanList;
    }

    @Override
    public DevConfigSuccessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View itemLayout = inflater.inflate(R.layout.recycler_dev_config_add_success, parent, false);
        return new DevConfigSuccessViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(final DevConfigSuccessViewHolder holder, int position) {
        final DevConfigFacadeBean devConfigFacadeBean = mFacadeBeans.get(position);
        holder.deviceName.setText(devConfigFacadeBean.getName());

        // Holders are recycled, so both branches set the background, the status visibility and the
        // clickability explicitly. Otherwise a row could keep the look of the bean it showed
        // before.
        if (TextUtils.isEmpty(devConfigFacadeBean.getFailStatus())) {
            ViewUtils.hide(holder.tvDevStatus);
            holder.renameView.setBackgroundResource(R.drawable.add_dev_share);
            holder.renameView.setClickable(true);
            holder.renameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the click happens, so setmOnItemClickListener must
                    // be called before a success row is tapped.
                    mOnItemClickListener.onRenameClick(holder.deviceName, devConfigFacadeBean);
                }
            });
            holder.itemView.setClickable(true);
        } else {
            ViewUtils.show((View) holder.tvDevStatus);

            holder.tvDevStatus.setText(devConfigFacadeBean.getFailStatus());

            holder.renameView.setBackgroundResource(R.drawable.ty_ez_add_failure);
            holder.renameView.setClickable(false);
            holder.itemView.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        return mFacadeBeans.size();
    }


    public void setData(List<DevConfigFacadeBean> data) {
        // Clears the constructor's list in place rather than swapping references, and passing null
        // leaves the adapter empty. Nothing is notified here.
        mFacadeBeans.clear();
        if (data != null) {
            mFacadeBeans.addAll(data);
        }
    }

    /**
     * Scans in list order and returns the first bean whose fail status is null or empty. It
     * returns null when the list is empty or every bean has a status. For statuses set, empty,
     * set, it returns the second bean.
     */
    public DevConfigFacadeBean getFirstDevConfigFacadeBeanCanUse() {
        DevConfigFacadeBean facadeBean = null;
        for (DevConfigFacadeBean bean : mFacadeBeans) {
            if (TextUtils.isEmpty(bean.getFailStatus())) {
                facadeBean = bean;
                break;
            }
        }
        return facadeBean;
    }

    public List<DevConfigFacadeBean> getData() {
        return mFacadeBeans;
    }

    public void setmOnItemClickListener(OnItemRenameOnClickLisenter mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    static class DevConfigSuccessViewHolder extends RecyclerView.ViewHolder {
        final TextView deviceName;
        final ImageView renameView;
        final TextView tvDevStatus;


        DevConfigSuccessViewHolder(View itemView) {
            super(itemView);
            deviceName = (TextView) itemView.findViewById(R.id.tv_dev_name);
            renameView = (ImageView) itemView.findViewById(R.id.iv_rename_dev);
            tvDevStatus = (TextView) itemView.findViewById(R.id.tv_dev_status);
        }
    }


    public interface OnItemRenameOnClickLisenter {
        void onRenameClick(TextView v, DevConfigFacadeBean bean);

    }
}
