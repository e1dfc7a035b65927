/*
 * A full-screen popup that slides a room list down from the top over a mask whose opacity tracks
 * the slide, and slides it back up before the window closes. The constructor sizes the list from a
 * per-row height and the room count, inflates the layout, then binds views and sets up the list,
 * in that order, because setup uses the bound views. showAtRoom marks the selected room, shows the
 * window, animates the list in and scrolls toward the selection. The overridden dismiss only
 * starts the slide-up, and the window closes when it ends; dismissImmediately closes it at once.
 * Row taps pass the room, or null for the first row, to the listener.
 */
package com.calverex.smart.ipc.camera.multi.windows;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.dimencompat.R;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.bean.RoomBean;

import java.util.List;

public class MultiRoomPopupWindow extends PopupWindow {

    private RecyclerView roomList;
    private View maskView;
    private RoomItemAdapter adapter;
    private OnItemClickListener itemClickListener;
    private List<RoomBean> rooms;
    /**
     * listHeight is both the list's fixed height and how far it moves up when hidden; both values
     * are set once in the constructor.
     */
    private int itemHeight, listHeight;
    /**
     * The show or hide animation in progress, kept so that the next call can cancel it.
     */
    private ValueAnimator animator;

    private static final String TAG = "MultiRoomPopupWindow";

    public MultiRoomPopupWindow(Context context, List<RoomBean> data, OnItemClickListener listener) {
        this.rooms = data;
        this.itemClickListener = listener;

        itemHeight = (int) context.getResources().getDimension(R.dimen.K);
        int size = data == null ? 0 : data.size();
        // Clamps the row count to 3..6: null or 2 rooms give 3 rows of height, and 10 rooms give
        // 6, with the rest reached by scrolling.
        size = Math.min(Math.max(size, 3), 6);
        listHeight = itemHeight * size;

        View rootView = LayoutInflater.from(context).inflate(com.calverex.smart.ipc.camera.ui.R.layout.g2, null);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Filling the screen lets the mask cover everything outside the list and catch taps there.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(rootView);

        bindViews(rootView);
        setupList(context);
    }

    /**
     * With out true the list moves from its current offset to 0 (shown); with false it moves to
     * -listHeight and the window then closes.
     */
    private void animatePopup(boolean out) {
        // Cancelling a running animation lets a show and a hide reverse each other mid-way; the
        // next one starts from the current translation, not from an end point. Its listeners are
        // removed first, so a cancelled hide does not close the window.
        if (animator != null && animator.isRunning()) {
            animator.removeAllListeners();
            animator.cancel();
        }
        int i = (int) roomList.getTranslationY();
        animator = ValueAnimator.ofInt(i, out ? 0 : -listHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                roomList.setTranslationY(value);
                // Alpha follows the offset: with listHeight 300, value -300 gives 0, -150 gives
                // 0.5, and 0 gives 1.
                float alpha = 1.f * (listHeight + value) / listHeight;
                L.b(TAG, "onAnimationUpdate: value: " + value + " alpha: " + alpha);
                maskView.setAlpha(alpha);
            }
        });

        if (!out) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Calls the superclass dismiss, because this class's dismiss would start
                    // another hide animation.
                    MultiRoomPopupWindow.super.dismiss();
                }
            });
        }

        animator.setDuration(300);
        animator.start();
    }

    private void bindViews(View root) {
        maskView = root.findViewById(com.calverex.smart.ipc.camera.ui.R.id.Sb);
        roomList = root.findViewById(com.calverex.smart.ipc.camera.ui.R.id.B8);
    }

    private void setupList(Context context) {
        adapter = new RoomItemAdapter(context, rooms, itemClickListener);
        roomList.setLayoutManager(new LinearLayoutManager(context));
        roomList.setAdapter(adapter);
        // The list starts fully above its own top, so the first show slides it in from
        // -listHeight.
        roomList.setTranslationY(-listHeight);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden dismiss, so a tap on the mask slides the list away
                // before the window closes.
                dismiss();
            }
        });
        ViewGroup.LayoutParams layoutParams = roomList.getLayoutParams();
        // Fixing the height keeps the visible height equal to the hide distance used by the
        // animation.
        layoutParams.height = listHeight;
        roomList.setLayoutParams(layoutParams);
    }

    @Override
    public void dismiss() {
        // Returns at once, while the window stays showing for the 300 ms slide-up.
        animatePopup(false);
    }

    public void dismissImmediately() {
        super.dismiss();
    }

    public void showAtRoom(RoomBean selectedRoom, View anchorView) {
        // Set before the window is shown so that rows bound for this showing draw the check mark
        // on the right row.
        adapter.setSelectedRoom(selectedRoom);
        showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
        animatePopup(true);

        // A null selection or a room absent from the list gives -1, and the list is not scrolled.
        int position = rooms == null ? -1 : rooms.indexOf(selectedRoom);

        if (position != -1) {
            int finalPosition = position;
            // Posting defers the scroll until the list has been attached and laid out.
            roomList.post(new Runnable() {
                @Override
                public void run() {
                    // For index 2 among 10 rooms this scrolls to adapter row 7, bringing rows
                    // below the selection into view. The cap, 10, is the last adapter row, because
                    // row 0 comes before the rooms.
                    int scrollToPosition = Math.min(finalPosition + 5, rooms.size());
                    roomList.scrollToPosition(scrollToPosition);
                }
            });
        }
    }

    static class RoomItemAdapter extends RecyclerView.Adapter<RoomItemAdapter.ViewHolder> {
        private final Context context;
        private final List<RoomBean> rooms;
        private final OnItemClickListener itemClickListener;
        private RoomBean selectedRoom;

        public RoomItemAdapter(Context context, List<RoomBean> data, OnItemClickListener listener) {
            this.context = context;
            this.rooms = data;
            this.itemClickListener = listener;
        }

        @Override
        public int getItemCount() {
            // The extra leading row shifts every room by one, so adapter position p shows
            // rooms.get(p - 1).
            return rooms != null ? 1 + rooms.size() : 1;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            RoomBean room;
            // the first row stands for no specific room
            if (position == 0) {
                room = null;
                holder.checkIcon.setVisibility(selectedRoom == null ? View.VISIBLE : View.INVISIBLE);
                String name = context.getString(com.calverex.smart.ipc.camera.ui.R.string.R4);
                holder.nameText.setText(name);
            } else {
                room = rooms.get(position - 1);
                // The comparison is by reference, so the selected room must be the same object as
                // the one in the list.
                holder.checkIcon.setVisibility(room == selectedRoom ? View.VISIBLE : View.INVISIBLE);
                holder.nameText.setText(room.getName());
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told before the selection changes.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(room);
                    }
                    selectedRoom = room;
                    // Rebinds every row so the previous check mark is cleared.
                    notifyDataSetChanged();
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(com.calverex.smart.ipc.camera.ui.R.layout.f2, parent, false);
            return new ViewHolder(itemView);
        }

        /**
         * Does not notify the list; rows show the new selection only when they are next bound.
         */
        public void setSelectedRoom(RoomBean selectedRoom) {
            this.selectedRoom = selectedRoom;
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            ImageView checkIcon;
            TextView nameText;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                checkIcon = itemView.findViewById(com.calverex.smart.ipc.camera.ui.R.id.v4);
                nameText = itemView.findViewById(com.calverex.smart.ipc.camera.ui.R.id.Ia);
            }
        }
    }

    /**
     * Receives the tapped room, or null when the first row is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(RoomBean room);
    }
}
