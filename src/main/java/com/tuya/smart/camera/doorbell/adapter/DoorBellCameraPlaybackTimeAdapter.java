/*
 * Shows a list of recorded playback time pieces and tracks which single row the user last tapped.
 * RecyclerView creates a MyViewHolder per row and binds a TimePieceBean to it. The bind step marks
 * the row selected only when its position matches selectedPosition. A tap moves that selection,
 * redraws the old and new rows, and passes the tapped bean to the listener. Each row shows the
 * piece's start time and length, both derived from its start and end seconds.
 */
package com.tuya.smart.camera.doorbell.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.CommonRecycleAdapter;
import com.tuya.smart.camera.adapter.OnItemOperateListener1;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.smart.camera.camerasdk.util.CameraUtils;
import com.tuya.smart.camera.widget.CalendarManager2;
import com.syteno.stencil.app.StencilApp;

import java.util.List;

public class DoorBellCameraPlaybackTimeAdapter extends CommonRecycleAdapter<DoorBellCameraPlaybackTimeAdapter.MyViewHolder> {
    private static final int DOOR_BELL_VIDEO = 1;
    private static final int CUSTOM_VIDEO = 0;
    private static final int MOVE_VIDEO = 2;


    /**
     * Marks that no row is selected. Being negative, it never equals a bound position, so no row
     * is drawn selected until the first tap.
     */
    private static final int DEFAULT_SELECTED_POSITION = -5;
    private static final long MILLIS_IN_SECOND = 1000;
    private LayoutInflater mInflater;
    private OnItemOperateListener1 mListener;
    
    private int selectedPosition = DEFAULT_SELECTED_POSITION;

    public DoorBellCameraPlaybackTimeAdapter(Context context, OnItemOperateListener1 itemOperateListener) {
        mInflater = LayoutInflater.from(context);
        mListener = itemOperateListener;
    }

    @Override
    public void setItems(List items) {
        // Resets the selection so a position from the previous list is not highlighted in the new
        // one.
        selectedPosition = DEFAULT_SELECTED_POSITION;
        mItems = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.camera_recycle_item_playback_timer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TimePieceBean ipcVideoBean = (TimePieceBean) mItems.get(position);
        // Exactly one row, the one at selectedPosition, gets the selected state; every other bound
        // row is explicitly cleared, so recycled views do not keep an old highlight.
        holder.itemView.setSelected(selectedPosition == position);
        holder.update(ipcVideoBean);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgTimerType;
        TextView mTvStartTime;
        TextView mTvTimerType;
        TextView mTvTimer;

        public MyViewHolder(final View itemView) {
            super(itemView);
            mImgTimerType = (ImageView) itemView.findViewById(R.id.iv_timer_type);
            mTvStartTime = (TextView) itemView.findViewById(R.id.tv_start_time);
            mTvTimerType = (TextView) itemView.findViewById(R.id.tv_timer_type);
            mTvTimer = (TextView) itemView.findViewById(R.id.tv_timer);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Redraws the old row first, then records and redraws the new row, so the old
                    // row loses its highlight and the new row gains it in the same tap.
                    notifyItemChanged(selectedPosition);
                    selectedPosition = getAdapterPosition();
                    notifyItemChanged(selectedPosition);
                    // getAdapterPosition is negative (RecyclerView.NO_POSITION) while the holder
                    // has no valid position, so the bean lookup and listener call are skipped
                    // then.
                    if (selectedPosition >= 0) {
                        TimePieceBean timePiecesBean = (TimePieceBean) mItems.get(getAdapterPosition());
                        mListener.onClick(itemView.getId(), timePiecesBean);
                    }
                }
            });
        }

        public void update(TimePieceBean ipcVideoBean) {

            mImgTimerType.setImageResource(R.drawable.camera_playback_type_custom);
            mTvTimerType.setText(R.string.ipc_record_type_video_txt);
            // Start and end are in seconds; the start is scaled to milliseconds for formatting,
            // e.g. starttime 90 becomes 90000.
            long startTime = ipcVideoBean.getStarttime() * MILLIS_IN_SECOND;

            mTvStartTime.setText(CameraUtils.timeFormat(startTime));
            // The length stays in seconds, e.g. starttime 90 and endtime 150 give 60, which
            // changeSecond formats for display.
            int time = ipcVideoBean.getEndtime() - ipcVideoBean.getStarttime();
            mTvTimer.setText(StencilApp.context.getString(R.string.ipc_record_time_txt) + ": " + CalendarManager2.changeSecond(time));

        }
    }


}
