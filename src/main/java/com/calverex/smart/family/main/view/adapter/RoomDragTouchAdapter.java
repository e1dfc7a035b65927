/*
 * Shows an editable room list: a spacer row at position 0, one row per room, and an add row at the
 * end, so there are always two more rows than rooms. In edit mode, rows show delete icons, the add
 * text is hidden, and a touch on a row's drag handle starts a drag on the SwipeMenuRecyclerView
 * passed to the constructor. A delete tap reports the row's adapter position through
 * OnDeleteListener. Edit mode lives in a static field, which the static DataViewHolder reads when
 * it is touched.
 */
package com.calverex.smart.family.main.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RoomDragTouchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Static, so one value is shared by every instance and by DataViewHolder.onTouch.
     */
    private static boolean editMode;
    private List<TRoomBean> rooms = new ArrayList<>();

    private OnDeleteListener deleteListener;
    private SwipeMenuRecyclerView swipeRecyclerView;

    public RoomDragTouchAdapter(Context context, SwipeMenuRecyclerView swipeRecyclerView) {
        this.swipeRecyclerView = swipeRecyclerView;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null room list still gives the spacer and add rows.
        return rooms != null ? rooms.size() + 2 : 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 rooms, position 0 gives 2 (spacer), positions 1 to 3 give 0 (room) and position 4
        // gives 1 (add row).
        return position == 0 ? 2 : position == rooms.size() + 1 ? 1 : 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                final DataViewHolder dataViewHolder = (DataViewHolder) viewHolder;
                // The first room row gets g and the last room row gets e. The rows between restore
                // the background captured at creation, because recycled holders may still carry g
                // or e. With one room, only g is applied.
                if (position == 1) {
                    viewHolder.itemView.setBackgroundResource(R.drawable.g);
                } else {
                    if (getItemViewType(position + 1) == 1) {
                        viewHolder.itemView.setBackgroundResource(R.drawable.e);
                    } else {
                        viewHolder.itemView.setBackground(dataViewHolder.defaultBackground);
                    }
                }
                TRoomBean room = rooms.get(position - 1);
                dataViewHolder.bindRoom(room);
                dataViewHolder.iconView.setImageResource(editMode ? R.drawable.h : R.drawable.c);
                dataViewHolder.deleteIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);
                // The count of device ids replaces "%s" in string a; five ids put "5" in its
                // place. A null or empty id list gives blank text.
                dataViewHolder.countText.setText(room.getIds() == null || room.getIds().size() == 0 ? "" :
                        context.getString(R.string.a)
                                .replace("%s", room.getIds().size() + ""));
                dataViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteListener != null) {
                            // The position is read at click time and includes the spacer offset,
                            // so the first room reports 1, not 0.
                            deleteListener.onDeleteRoom(dataViewHolder.getAdapterPosition());
                        }
                    }
                });
                break;

            case 1:
                AddViewHolder addViewHolder = (AddViewHolder) viewHolder;
                addViewHolder.addText.setText(R.string.i);
                addViewHolder.addText.setVisibility(editMode ? View.GONE : View.VISIBLE);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                DataViewHolder viewHolder = new DataViewHolder(View.inflate(context, R.layout.F, null));
                // The drag target is injected after construction. onTouch relies on it being
                // present.
                viewHolder.swipeView = swipeRecyclerView;
                return viewHolder;
            case 1:
                return new AddViewHolder(View.inflate(context, R.layout.G, null));
            case 2:
                return new GrayBgViewHolder(View.inflate(context, R.layout.H, null));
            default:
                return new GrayBgViewHolder(View.inflate(context, R.layout.H, null));
        }
    }

    static class DataViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        TextView nameText;
        TextView countText;
        ImageView iconView;
        ImageView deleteIcon;
        View dragHandle;

        SwipeMenuRecyclerView swipeView;
        Drawable defaultBackground;

        public DataViewHolder(View itemView) {
            super(itemView);
            // Captured before any bind sets g or e, so middle rows can return to the layout's own
            // background.
            defaultBackground = itemView.getBackground();
            nameText = itemView.findViewById(R.id.D2);
            countText = itemView.findViewById(R.id.c2);
            iconView = itemView.findViewById(R.id.s0);
            deleteIcon = itemView.findViewById(R.id.o0);
            dragHandle = itemView.findViewById(R.id.h1);
            if(dragHandle != null) {
                dragHandle.setOnTouchListener(this);
            }
        }

        public void bindRoom(TRoomBean room) {
            nameText.setText(room.getName());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (editMode && action == MotionEvent.ACTION_DOWN) {
                swipeView.startDrag(this);
            }
            return false;
        }
    }

    static class AddViewHolder extends RecyclerView.ViewHolder {
        TextView addText;

        public AddViewHolder(View itemView) {
            super(itemView);
            addText = itemView.findViewById(R.id.Q1);
        }
    }

    static class GrayBgViewHolder extends RecyclerView.ViewHolder {
        public GrayBgViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnDeleteListener {
        void onDeleteRoom(int position);
    }

    /**
     * Because the field is static, this changes every adapter instance. All rows are rebound so
     * icons, delete buttons and the add text follow.
     */
    public void setEditMode(boolean editMode) {
        RoomDragTouchAdapter.editMode = editMode;
        super.notifyDataSetChanged();
    }

    /**
     * Keeps the given list reference and rebinds all rows.
     */
    public void setRooms(List<TRoomBean> rooms) {
        this.rooms = rooms;
        super.notifyDataSetChanged();
    }

    /**
     * Rebinds every row so the device counts are redrawn.
     */
    public void onDeviceNumChanged(Integer deviceNum) {
        super.notifyDataSetChanged();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("allDeviceNum : ");
        stringBuilder.append(deviceNum);
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }
}
