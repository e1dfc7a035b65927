/*
 * A full-screen popup that slides a room list down from the top over a fading background and
 * reports the picked room to a listener. The constructor sizes the list from the room count,
 * inflates the layout, binds the background and list views, and then builds the adapter.
 * showForRoom marks the current room, shows the window and runs the enter animation. dismiss is
 * routed through the exit animation, and the window only really closes, through dismissSuper, when
 * that animation ends.
 */
package com.tuya.smart.ipc.camera.multi.windows;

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

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.home.sdk.bean.RoomBean;

import java.util.List;

import unnamed.DimenResources;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.IpcStringRes;
import com.calverex.smart.camera.utils.L;

public class MultiRoomPopupWindow extends PopupWindow {

    public static final String TAG = MultiRoomPopupWindow.class.getSimpleName();
    public RoomAdapter adapter;
    public RecyclerView recyclerView;
    public View bgView;
    public List<RoomBean> rooms;
    public int popupHeight;
    public int itemHeight;
    public OnItemClickListener itemClickListener;
    public ValueAnimator animator;

    public MultiRoomPopupWindow(Context context, List<RoomBean> rooms, OnItemClickListener itemClickListener) {
        this.rooms = rooms;
        this.itemClickListener = itemClickListener;
        itemHeight = (int) context.getResources().getDimension(DimenResources.dp_54);
        // The room count is clamped to 3..6 rows. A null or empty list gives 3 * itemHeight, 5
        // rooms give 5 rows, and 10 rooms give 6 rows, with the rest reached by scrolling. The
        // extra "all cameras" row the adapter adds is not counted.
        popupHeight = Math.min(Math.max(rooms == null ? 0 : rooms.size(), 3), 6) * itemHeight;
        View view = LayoutInflater.from(context).inflate(LayoutRes.multi_room_popup_window, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(view);
        bindViews(view);
        setupList(context);
    }

    @Override
    public void dismiss() {
        // The window stays open while the 300 ms exit slide runs, and it closes only when the
        // slide ends.
        animateTranslation(false);
    }

    /**
     * Closes the window at once with no animation. Here the exit animation's end listener is what
     * calls it.
     */
    public void dismissSuper() {
        super.dismiss();
    }

    public final void animateTranslation(boolean entering) {
        // A running animation is cancelled first so two animators never drive the same view. Its
        // listeners are removed before the cancel, so a cancelled exit does not close the window.
        if (animator != null && animator.isRunning()) {
            animator.removeAllListeners();
            animator.cancel();
        }
        // The animation starts from the list's current offset, so a reversed slide continues from
        // where it stopped. A target of 0 shows the list and -popupHeight hides it above its slot.
        animator = ValueAnimator.ofInt((int) recyclerView.getTranslationY(), entering ? 0 : -popupHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                recyclerView.setTranslationY(value);
                // Alpha follows the offset linearly: -popupHeight gives 0, 0 gives 1, and the
                // midpoint -popupHeight/2 gives 0.5.
                float alpha = 1f * (popupHeight + value) / popupHeight;
                L.log(TAG, "onAnimationUpdate: value: " + value + " alpha: " + alpha);
                bgView.setAlpha(alpha);
            }
        });
        // Only the exit animation closes the window when it ends. When an enter animation ends,
        // the list simply stays in place.
        if (!entering) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    dismissSuper();
                }
            });
        }
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Must run before setupList, which uses both views.
     */
    public final void bindViews(View view) {
        bgView = view.findViewById(IdRes.view_bg);
        recyclerView = view.findViewById(IdRes.rv_main);
    }

    public final void setupList(Context context) {
        adapter = new RoomAdapter(context, rooms, itemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // The list starts hidden above its slot, so the first enter animation slides it down from
        // -popupHeight.
        recyclerView.setTranslationY(-popupHeight);
        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // A tap on the background goes through the animated dismiss, not an immediate
                // close.
                dismiss();
            }
        });
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // Fixes the list's height to popupHeight, so the slide distance equals the list's own
        // height.
        layoutParams.height = popupHeight;
        recyclerView.setLayoutParams(layoutParams);
    }

    public void showForRoom(RoomBean current, View anchor) {
        adapter.setSelectedRoom(current);
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        animateTranslation(true);

        // A room that is not found in the list gives -1, and then no scroll is made.
        int index = rooms == null ? -1 : rooms.indexOf(current);
        if (index != -1) {
            int position = index;
            // Posted so that the scroll runs after the newly shown list has been laid out.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // The "all cameras" row shifts every room down one position, and rooms.size()
                    // is the last adapter position. Scrolling to index + 5 pulls the room into a
                    // window of up to 6 rows. Example: index 2 with 10 rooms gives min(7, 10) = 7.
                    int lastPosition = Math.min(position + 6 - 1, rooms.size());
                    recyclerView.scrollToPosition(lastPosition);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RoomBean room);
    }

    /**
     * Position 0 is always an "all cameras" row, and each room follows one position later. A null
     * selectedRoom means the first row is the checked one.
     */
    public static class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.RoomViewHolder> {

        public final OnItemClickListener listener;
        public final List<RoomBean> rooms;
        public final Context context;
        public RoomBean selectedRoom;

        public RoomAdapter(Context context, List<RoomBean> rooms, OnItemClickListener listener) {
            this.context = context;
            this.rooms = rooms;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            // There is always one row more than the room count, so a null list still shows the
            // first row.
            return rooms != null ? 1 + rooms.size() : 1;
        }

        @Override
        public void onBindViewHolder(@NonNull final RoomViewHolder holder, int position) {
            final RoomBean clicked;
            if (position == 0) {
                clicked = null;
                holder.checkedIcon.setVisibility(selectedRoom != null ? View.INVISIBLE : View.VISIBLE);
                holder.nameText.setText(context.getString(IpcStringRes.ipc_multi_view_all_cam));
            } else {
                clicked = rooms.get(position - 1);
                // Uses reference equality, so a room that matches in content but is a different
                // object is not checked.
                holder.checkedIcon.setVisibility(clicked == selectedRoom ? View.VISIBLE : View.INVISIBLE);
                holder.nameText.setText(clicked.getName());
            }
            // Rebuilt on every bind. The first row passes null to the listener, so listeners must
            // treat null as "all cameras".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (listener != null) listener.onItemClick(clicked);
                    selectedRoom = clicked;
                    // Rebinds every row so the check mark moves from the old selection to the new
                    // one.
                    notifyDataSetChanged();
                }
            });
        }

        @NonNull
        @Override
        public RoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutRes.multi_room_item_layout, parent, false);
            return new RoomViewHolder(view);
        }

        /**
         * Does not notify the adapter; showForRoom calls it before the window is shown.
         */
        public void setSelectedRoom(RoomBean room) {
            this.selectedRoom = room;
        }

        public static class RoomViewHolder extends RecyclerView.ViewHolder {

            public ImageView checkedIcon;
            public TextView nameText;

            public RoomViewHolder(@NonNull View itemView) {
                super(itemView);
                checkedIcon = itemView.findViewById(IdRes.iv_checked);
                nameText = itemView.findViewById(IdRes.tv_name);
            }
        }

    }

}
