package com.tuya.smart.ipc.camera.doorbellpanel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.smart.camera.uiview.adapter.CommonRecycleAdapter;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.List;

import unnamed.AppContextHolder;
import unnamed.IdRes2;
import unnamed.LayoutRes4;
import unnamed.StringRes5;
import unnamed.TimeFormatUtils;

public class DoorBellCameraPlaybackTimeAdapter extends CommonRecycleAdapter<DoorBellCameraPlaybackTimeAdapter.PlaybackTimeViewHolder> {
    private LayoutInflater inflater;
    /**
     * -5 means no row is selected; onBindViewHolder never matches it, since positions are never
     * negative.
     */
    private int selectedPosition = -5;
    private OnItemOperateListener listener;

    public DoorBellCameraPlaybackTimeAdapter(Context context, OnItemOperateListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void onBindViewHolder(@NonNull PlaybackTimeViewHolder holder, int position) {
        TimePieceBean timePieceBean = (TimePieceBean) mItems.get(position);
        // Only the row equal to selectedPosition is drawn as selected.
        holder.itemView.setSelected(selectedPosition == position);
        holder.bind(timePieceBean);
    }

    @NonNull
    public PlaybackTimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlaybackTimeViewHolder(inflater.inflate(LayoutRes4.camera_recycle_item_playback_timer_item, parent, false));
    }

    @Override
    public void setItems(List items) {
        // A new list clears the selection, so an old index cannot mark a row in the new data. This
        // method does not notify.
        selectedPosition = -5;
        mItems = items;
    }

    public class PlaybackTimeViewHolder extends RecyclerView.ViewHolder {
        private ImageView typeIcon;
        private TextView startTimeText;
        private TextView timerTypeText;
        private TextView timerText;


        public PlaybackTimeViewHolder(View itemView) {
            super(itemView);
            typeIcon = itemView.findViewById(IdRes2.iv_timer_type);
            startTimeText = itemView.findViewById(IdRes2.tv_start_time);
            timerTypeText = itemView.findViewById(IdRes2.tv_timer_type);
            timerText = itemView.findViewById(IdRes2.tv_timer);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // The old row is redrawn first to clear its highlight. With -5 the call has no
                    // row to change.
                    notifyItemChanged(selectedPosition);
                    selectedPosition = getAdapterPosition();
                    notifyItemChanged(selectedPosition);
                    // getAdapterPosition is negative while a row is being removed; the listener is
                    // skipped then.
                    if (selectedPosition >= 0) {
                        TimePieceBean bean = (TimePieceBean) mItems.get(getAdapterPosition());
                        // Passes the item view's id as the operate type.
                        listener.onItemOperate(itemView.getId(), bean);
                    }
                }
            });
        }

        public void bind(TimePieceBean timePieceBean) {
            // Doorbell records are always shown with the custom type icon and video label
            int resId = R.drawable.camera_playback_type_custom;
            typeIcon.setImageResource(resId);
            timerTypeText.setText(StringRes5.ipc_record_type_video_txt);

            // Start time is in seconds and is turned into milliseconds for formatting, so
            // 1600000000 becomes 1600000000000.
            long startTimeStamp = timePieceBean.getStartTime() * 1000L;
            startTimeText.setText(TimeFormatUtils.formatTime(startTimeStamp));
            // The duration in seconds is end minus start; 100 to 160 gives 60.
            int time = timePieceBean.getEndTime() - timePieceBean.getStartTime();
            timerText.setText(AppContextHolder.getAppContext().getString(StringRes5.ipc_record_time_txt) + ": " + TimeFormatUtils.formatDuration(time));
        }
    }

    public interface OnItemOperateListener {
        void onItemOperate(int operateType, Object obj);
    }
}
