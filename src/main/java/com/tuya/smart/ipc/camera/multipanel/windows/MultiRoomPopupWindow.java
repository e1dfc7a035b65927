/*
 * Shows a full-screen popup whose list of rooms, headed by an "All" row, slides down from the top
 * while a background view fades in, and slides back up before the window closes. The constructor
 * sizes the list first, then inflates, binds and sets up views in that order, because setupViews
 * reads both the bound views and popupHeight. showForRoom marks the current room, shows the window
 * and starts the slide-in. dismiss starts the slide-out, and the animator's end listener is what
 * actually closes the window. Row taps go through RoomAdapter to the caller's OnItemClickListener.
 */
package com.tuya.smart.ipc.camera.multipanel.windows;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.home.sdk.bean.RoomBean;

import java.util.List;

import unnamed.DimenRes;
import unnamed.IdRes2;
import unnamed.LayoutRes4;
import unnamed.StringRes5;

public class MultiRoomPopupWindow extends PopupWindow {
    public static final String TAG = MultiRoomPopupWindow.class.getSimpleName();
    /**
     * Row height in pixels, taken from the dp_54 dimension; popupHeight is a multiple of it.
     */
    public int itemHeight;
    /**
     * Height given to the list view, and also the distance the list travels when it slides in or
     * out.
     */
    public int popupHeight;
    public RecyclerView recyclerView;
    /**
     * The current slide animation, kept so that a new slide can cancel one that is still running.
     */
    public ValueAnimator animator;
    public View backgroundView;
    public List<RoomBean> rooms;
    public OnItemClickListener listener;
    public RoomAdapter adapter;

    public MultiRoomPopupWindow(Context context, List<RoomBean> rooms, OnItemClickListener listener) {
        this.rooms = rooms;
        this.listener = listener;
        itemHeight = (int) context.getResources().getDimension(DimenRes.dp_54);

        // The number of visible rows is clamped to the range 3 to 6. No rooms or one room gives 3
        // rows; 10 rooms give 6 rows and the rest scroll. With itemHeight 54 px, 10 rooms yield a
        // popupHeight of 324.
        int count = rooms == null ? 0 : rooms.size();
        count = Math.max(count, 3);
        count = Math.min(count, 6);
        popupHeight = itemHeight * count;

        View contentView = LayoutInflater.from(context).inflate(LayoutRes4.multi_room_popup_window, null);
        // The window covers the whole screen so that the background view can catch taps outside
        // the list.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(contentView);

        bindViews(contentView);
        setupViews(context);
    }

    @Override
    public void dismiss() {
        // Closing is deferred: the slide-out's end listener calls super.dismiss, so every dismiss
        // animates first, including one from a tap on the background.
        animateSlide(false);
    }

    /**
     * Closes the window at once, with no slide-out.
     */
    public void dismissDirectly() {
        super.dismiss();
    }

    public final void animateSlide(boolean in) {
        // Listeners are removed before cancel because cancel fires onAnimationEnd. Otherwise a
        // slide-in that replaces a running slide-out would close the window partway through.
        if (animator != null && animator.isRunning()) {
            animator.removeAllListeners();
            animator.cancel();
        }

        // Starting from the current translation lets a reversed slide continue from wherever the
        // list is. The target is 0 when shown and -popupHeight when hidden above the top.
        animator = ValueAnimator.ofInt((int) recyclerView.getTranslationY(), in ? 0 : -popupHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                recyclerView.setTranslationY(value);

                // Background opacity follows the list position: with popupHeight 324, a value of
                // -324 gives 0, -162 gives 0.5 and 0 gives 1.
                float alpha = (popupHeight + value) * 1f / popupHeight;
                String message = "onAnimationUpdate: value: " + value + " alpha: " + alpha;
                backgroundView.setAlpha(alpha);
            }
        });
        // Only the slide-out closes the window when it ends.
        if (!in) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    MultiRoomPopupWindow.super.dismiss();
                }
            });
        }
        animator.setDuration(300);
        animator.start();
    }

    public final void bindViews(View contentView) {
        backgroundView = contentView.findViewById(IdRes2.view_bg);
        recyclerView = (RecyclerView) contentView.findViewById(IdRes2.rv_main);
    }

    public final void setupViews(Context context) {
        adapter = new RoomAdapter(context, rooms, listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // The list starts fully hidden above the top, so the first animateSlide(true) slides it
        // down into view.
        recyclerView.setTranslationY(-popupHeight);
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                dismiss();
            }
        });

        // The list view is given a fixed height of popupHeight instead of wrapping its rows.
        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        lp.height = popupHeight;
        recyclerView.setLayoutParams(lp);
    }

    /**
     * Marks room as checked (null checks the All row), shows the window at the top left of the
     * anchor's window, and slides the list in.
     */
    public void showForRoom(RoomBean room, View anchor) {
        adapter.setSelectedRoom(room);
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        animateSlide(true);

        // A room that is not in the list, including null for All, skips the scroll.
        final int position = rooms == null ? -1 : rooms.indexOf(room);
        if (position != -1) {
            // Posted so that the scroll runs after the list has been laid out.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // The target is position + 5, capped at rooms.size(). That cap is the last
                    // adapter index, because the All row shifts every room down by one. With 10
                    // rooms and position 7, min(12, 10) scrolls to row 10.
                    int index = Math.min(position + 6 - 1, rooms.size());
                    recyclerView.scrollToPosition(index);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onRoomClick(RoomBean room);
    }

    /**
     * Binds the All row at position 0 and each room after it, and shows the check on the row whose
     * room is the selected one.
     */
    public static class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.RoomViewHolder> {
        public final Context context;
        public final List<RoomBean> rooms;
        public final OnItemClickListener listener;
        /**
         * Null means the All row is checked.
         */
        public RoomBean selectedRoom;

        public RoomAdapter(Context context, List<RoomBean> rooms, OnItemClickListener listener) {
            this.context = context;
            this.rooms = rooms;
            this.listener = listener;
        }

        public void setSelectedRoom(RoomBean room) {
            this.selectedRoom = room;
        }

        /**
         * A null list still yields the single All row.
         */
        @Override
        public int getItemCount() {
            // first is "All"
            return rooms == null ? 1 : rooms.size() + 1;
        }

        @Override
        public void onBindViewHolder(@NonNull RoomViewHolder holder, int position) {
            final RoomBean room;
            // Position 0 carries a null room, so a click on it reports null to the listener.
            if (position == 0) {
                room = null;
                holder.checkedIcon.setVisibility(selectedRoom == null ? View.VISIBLE : View.INVISIBLE);
                holder.nameText.setText(context.getString(StringRes5.ipc_multi_view_all_cam));
            } else {
                room = rooms.get(position - 1);
                // Rooms are matched by reference, so an equal but distinct RoomBean object is not
                // checked.
                holder.checkedIcon.setVisibility(room == selectedRoom ? View.VISIBLE : View.INVISIBLE);
                holder.nameText.setText(room.getName());
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // The listener hears the tap before the selection changes.
                    // notifyDataSetChanged then rebinds every row so that only the new row shows
                    // its check.
                    if (listener != null) {
                        listener.onRoomClick(room);
                    }
                    selectedRoom = room;
                    notifyDataSetChanged();
                }
            });
        }

        @NonNull
        @Override
        public RoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(LayoutRes4.multi_room_item_layout, parent, false);
            return new RoomViewHolder(itemView);
        }

        public static class RoomViewHolder extends RecyclerView.ViewHolder {
            public ImageView checkedIcon;
            public TextView nameText;

            public RoomViewHolder(@NonNull View itemView) {
                super(itemView);
                checkedIcon = (ImageView) itemView.findViewById(IdRes2.iv_checked);
                nameText = (TextView) itemView.findViewById(IdRes2.tv_name);
            }
        }
    }
}
