/*
 * Lists recorded playback pieces as RecyclerView rows and keeps one row highlighted.
 * selectedPosition holds the highlighted index. It starts at a sentinel that matches no row and is
 * reset to it whenever setItems swaps in a new list, and onBindViewHolder compares each position
 * with it. A row tap moves the highlight by redrawing the old and new rows, then hands the row
 * view's id and the tapped bean to the listener. Each row shows a type icon and label, a start
 * time built from the bean's file string, and a duration line.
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
import com.tuya.smart.camera.uiview.adapter.CommonRecycleAdapter;
import com.tuya.smart.camera.adapter.OnItemOperateListener1;
import com.tuya.smart.camera.camerasdk.bean.RecTimePiecesBean;
import com.tuya.smart.camera.widget.CalendarManager2;
import com.syteno.stencil.app.StencilApp;

import java.util.List;

public class PlaybackTimeAdapter extends CommonRecycleAdapter<PlaybackTimeAdapter.MyViewHolder> {
    private static final int CUSTOM_VIDEO = 0;
    private static final int DOOR_BELL_VIDEO = 1;
    private static final int MOVE_VIDEO = 2;
    private static final int INSERT_INDEX_1 = 4;
    private static final int INSERT_INDEX_2 = 2;
    private static final int DEFAULT_SELECTED_POSITION=-5;
    private LayoutInflater mInflater;

    private OnItemOperateListener1 mListener;
    /**
     * -5 is never a valid adapter position, so no row is highlighted until the first tap.
     */
    private int selectedPosition=DEFAULT_SELECTED_POSITION;

    public PlaybackTimeAdapter(Context context, OnItemOperateListener1 listener) {
        mInflater = LayoutInflater.from(context);
        this.mListener = listener;

    }

    @Override
    public void setItems(List items) {
        // Clearing the selection stops an index from the old list from highlighting an unrelated
        // row of the new one; no notify call is made here.
        selectedPosition=DEFAULT_SELECTED_POSITION;
        mItems = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater
                .inflate(R.layout.camera_recycle_item_playback_timer_item, parent,
                false));
        return holder;
    }

    @Override
    public void onBindViewHolder(PlaybackTimeAdapter.MyViewHolder holder, int position) {
        // Every item must be a RecTimePiecesBean, or this cast throws.
        RecTimePiecesBean ipcVideoBean = (RecTimePiecesBean)mItems.get(position);
        // Set on every bind, to true or false, so a recycled view never keeps another row's
        // highlight.
        holder.itemView.setSelected(selectedPosition == position);
        holder.update(ipcVideoBean);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView mImgTimerType;
        TextView mTvStartTime;
        TextView mTvTimerType;
        TextView mTvTimer;

        public MyViewHolder(View view) {
            super(view);
            this.mImgTimerType = (ImageView)view.findViewById(R.id.iv_timer_type);
            this.mTvStartTime = (TextView)view.findViewById(R.id.tv_start_time);
            this.mTvTimerType = (TextView)view.findViewById(R.id.tv_timer_type);
            this.mTvTimer = (TextView)view.findViewById(R.id.tv_timer);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // getAdapterPosition is NO_POSITION (-1) while a layout change is pending; such
                    // a tap is ignored. Otherwise the old row is redrawn, then the new one; with the
                    // sentinel still set, the first call uses an invalid position.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    PlaybackTimeAdapter.this.notifyItemChanged(selectedPosition);
                    selectedPosition = position;
                    PlaybackTimeAdapter.this.notifyItemChanged(selectedPosition);
                    RecTimePiecesBean timePiecesBean = (RecTimePiecesBean)PlaybackTimeAdapter.this.mItems.get(position);
                    // The first argument is the row view's id, not its position; the bean carries
                    // the clicked data.
                    PlaybackTimeAdapter.this.mListener.onClick(v.getId(), timePiecesBean);
                }
            });
        }

        public void update(RecTimePiecesBean pieceBean) {
            // Types 0, 1 and 2 select the custom, doorbell and motion icon and label respectively.
            if(pieceBean.getType() == 0) {
                this.mImgTimerType.setImageResource(R.drawable.camera_playback_type_custom);
                this.mTvTimerType.setText(R.string.ipc_record_type_video_txt);
            } else if(pieceBean.getType() == 1) {
                this.mImgTimerType.setImageResource(R.drawable.camera_playback_type_doorbell);
                this.mTvTimerType.setText(R.string.ipc_doorbell_active);
            } else if(pieceBean.getType() == 2) {
                this.mImgTimerType.setImageResource(R.drawable.camera_playback_type_move);
                this.mTvTimerType.setText(R.string.ipc_record_type_motion_detected_txt);
            }

            String time = pieceBean.getFile();
            StringBuilder newTimeStr = new StringBuilder(time);
            // Inserting at 4 before inserting at 2 keeps index 4 pointing at the intended place:
            // "123456" becomes "1234:56", then "12:34:56"; the string needs at least four
            // characters.
            newTimeStr.insert(4, ":");
            newTimeStr.insert(2, ":");
            this.mTvStartTime.setText(newTimeStr.toString());
            // The duration text is the localized label, then ": ", then the value changeSecond
            // returns for getLast.
            this.mTvTimer.setText(StencilApp.context.getString(R.string.ipc_record_time_txt) + ": " + CalendarManager2.changeSecond(pieceBean.getLast()));
        }
    }
}
