/*
 * Lists cloud motion time ranges in a RecyclerView. Each row shows the start time in the device's
 * time zone and a snapshot. updateData stores the cloud key and keeps at most the first nine
 * ranges, and a "more" footer row is added when nine or more are held. updateData does not notify
 * the view, so the caller has to trigger a refresh. Taps on rows and on the footer both go to the
 * single OnItemClickListener; handlers call it without a null check, so it must be set before any
 * row can be tapped.
 */
package com.tuya.smart.camera.blackpanel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;

import java.util.ArrayList;
import java.util.List;

import com.calverex.smart.camera.utils.L;
import unnamed.IdRes2;
import unnamed.LayoutRes4;
import unnamed.TimeZoneUtils;

public class CameraCloudMotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private static final int NORMAL_VIEW_ITEM = 10000;
    private static final int FOOTER_VIEW_ITEM = 10001;
    /**
     * Upper bound on stored ranges, and also the footer's position when the footer is shown.
     */
    private static final int MAX_SHOW_ITEM = 9;
    private LayoutInflater mInflater;
    /**
     * Never null; it is cleared and refilled only by updateData.
     */
    private List<TimeRangeBean> mMotionMessageList;
    private String mCloudKey;
    private OnItemClickListener mOnItemClickListener;
    private static final String TAG = "CameraCloudMotionAdapter";
    private String mDevId;

    public CameraCloudMotionAdapter(Context context, String devId) {
        this.mContext = context;
        mMotionMessageList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        mDevId = devId;
    }

    @Override
    public int getItemCount() {
        // Counts one extra footer slot once nine ranges are held: 12 supplied gives 9 stored and
        // 10 items, exactly 9 supplied also gives 10, and 5 gives 5.
        return mMotionMessageList.size() >= MAX_SHOW_ITEM ? mMotionMessageList.size() + 1 : mMotionMessageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 9 of a 10-item list is the footer; with nine or fewer items no position
        // passes the first test.
        if (position > MAX_SHOW_ITEM - 1 && position == getItemCount() - 1) {
            return FOOTER_VIEW_ITEM;
        } else {
            return NORMAL_VIEW_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, final int position) {
        if (v instanceof ViewHolder) {
            ((ViewHolder) v).update(mMotionMessageList.get(position), position);
        } else if (v instanceof FooterViewHolder) {
            v.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // The footer reports an empty TimeRangeBean with position getItemCount() - 1,
                    // which is 9.
                    mOnItemClickListener.onClick(new TimeRangeBean(), getItemCount() - 1);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if (type == FOOTER_VIEW_ITEM) {
            return new FooterViewHolder(mInflater.inflate(LayoutRes4.camera_newui_timerange_recycle_more_item, viewGroup, false));
        } else {
            return new ViewHolder(mInflater.inflate(LayoutRes4.camera_newui_timerange_recycle_item, viewGroup, false));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvStartTimeStage;
        private TextView mTvStartTime;
        private DecryptImageView mSnapshot;

        public ViewHolder(View v) {
            super(v);
            mTvStartTimeStage = v.findViewById(IdRes2.tv_cloud_time_start_time_stage);
            mTvStartTime = v.findViewById(IdRes2.tv_cloud_time_start_time);
            mSnapshot = v.findViewById(IdRes2.iv_cloud_time_snapshot);
        }

        /**
         * A null bean returns early, leaving a recycled row with its previous content and click
         * handler.
         */
        public void update(final TimeRangeBean cameraMessageBean, final int pos) {
            if (cameraMessageBean == null) {
                return;
            }

            // Start time is in seconds; multiplying by 1000L in long arithmetic avoids int
            // overflow, since a value near 1,700,000,000 times 1000 exceeds the int range.
            int mTimeS = cameraMessageBean.getStartTime();
            // The AM/PM stage label is shown only when the device uses 12-hour time.
            boolean hour24Format = android.text.format.DateFormat.is24HourFormat(mContext);
            if (hour24Format) {
                mTvStartTimeStage.setVisibility(View.GONE);
            } else {
                mTvStartTimeStage.setVisibility(View.VISIBLE);
                mTvStartTimeStage.setText(TimeZoneUtils.getTimeStage(mTimeS * 1000L, mTvStartTimeStage.getContext(), mDevId));
            }
            mTvStartTime.setText(TimeZoneUtils.formatTime(mTimeS * 1000L, hour24Format, mTvStartTime.getContext(), mDevId));

            // Snapshots of version 2 are encrypted with the cloud key
            if (cameraMessageBean.getV() == 2) {
                // Without a cloud key the error is logged and no snapshot is loaded for this row.
                if (!TextUtils.isEmpty(mCloudKey)) {
                    // getBytes uses the platform's default charset to turn the key into AES key
                    // bytes.
                    mSnapshot.loadAesImage(cameraMessageBean.getSnapshotUrl(), mCloudKey.getBytes());
                } else {
                    L.error(TAG, "get encrypt Key err");
                }
            } else {
                mSnapshot.setImageURI(cameraMessageBean.getSnapshotUrl());
            }
            itemView.setTag(cameraMessageBean);
            itemView.setContentDescription("tuya_ipc_cloud_list_shortcut");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // pos is the adapter position captured when the row was bound.
                    mOnItemClickListener.onClick(cameraMessageBean, pos);
                }
            });
        }

    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View v) {
            super(v);

        }

    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(TimeRangeBean bean, int position);
    }

    /**
     * A null list keeps the current ranges but still replaces the cloud key. Longer lists are cut
     * to their first nine via subList, and addAll copies those element references into the
     * adapter's own list.
     */
    public void updateData(String cloudKey, List<TimeRangeBean> cameraMessageBeanList) {
        this.mCloudKey = cloudKey;
        if (cameraMessageBeanList != null) {
            mMotionMessageList.clear();
            List<TimeRangeBean> subList = (cameraMessageBeanList.size() >= MAX_SHOW_ITEM) ? cameraMessageBeanList.subList(0, MAX_SHOW_ITEM) : cameraMessageBeanList;
            mMotionMessageList.addAll(subList);
        }

    }
}
