/*
 * Lists suggested room names in a RecyclerView and reports which one the user taps. Positions map
 * directly onto the list with no head or footer rows, and setRecommendRooms replaces the list and
 * refreshes everything. Each bound name gets text colors for pressed and normal states and a click
 * handler that resolves the tapped name from the holder's current position.
 */
package com.tuya.smart.family.main.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.theme.ThingTheme;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorIds;
import unnamed.ViewIds;
import unnamed.LayoutIds;
import androidx.core.content.ContextCompat;
public class RoomRecommendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<String> recommendRooms;

    public OnRecommendRoomClickListener recommendClickListener;

    public interface OnRecommendRoomClickListener {
        void onRoomClick(String name);
    }

    public RoomRecommendListAdapter(Context context) {
        super();
        recommendRooms = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return recommendRooms.size();
    }

    /**
     * ColorStateList takes the first matching state set, so the pressed color must come first; the
     * empty set matches every state and serves as the normal color.
     */
    public final ColorStateList buildTextColorStateList() {
        int colorPressed = ThingTheme.INSTANCE.B1().N5().getN2();
        int colorChecked = ContextCompat.getColor(context, ColorIds.ty_theme_color_b1_n3);
        int[][] states = {{android.R.attr.state_pressed}, {}};
        int[] colors = {colorPressed, colorChecked};
        return new ColorStateList(states, colors);
    }

    /**
     * Returns the held list itself, so changes made through it appear here without a notify.
     */
    public List<String> getRecommendRoomList() {
        return recommendRooms;
    }

    public void setRecommendRooms(List<String> recommendRooms) {
        this.recommendRooms = recommendRooms;
        notifyDataSetChanged();
    }

    public void setRecommendClickListener(OnRecommendRoomClickListener listener) {
        this.recommendClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RoomViewHolder roomHolder = (RoomViewHolder) holder;
        roomHolder.roomNameView.setText(recommendRooms.get(position));
        roomHolder.roomNameView.setTextColor(buildTextColorStateList());

        roomHolder.roomNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                if (recommendClickListener != null) {
                    // Resolved at click time so that list changes after binding still pick the
                    // right name; NO_POSITION occurs while the row is removed or awaiting layout,
                    // and such clicks are ignored.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        recommendClickListener.onRoomClick(recommendRooms.get(adapterPosition));
                    }
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row has the same type, so viewType is not consulted.
        View view = View.inflate(context, LayoutIds.family_recycle_item_recommend_room, null);
        return new RoomViewHolder(view);
    }

    public static class RoomViewHolder extends RecyclerView.ViewHolder {
        public TextView roomNameView;

        public RoomViewHolder(View itemView) {
            super(itemView);
            roomNameView = itemView.findViewById(ViewIds.tv_room_name);
        }
    }
}
