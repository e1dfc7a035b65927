/*
 * Shows a list of recommended room names as tappable text and reports the tapped name to a
 * listener. There is one row per string and no header or footer. Each bind gives the text a colour
 * state list: the theme's N2 colour while pressed, theme colour g otherwise. Replacing the list
 * through setRecommendRooms rebinds all rows.
 */
package com.calverex.smart.family.main.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.theme.R;
import com.calverex.smart.theme.ThingTheme;

import java.util.ArrayList;
import java.util.List;

public class RoomRecommendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private OnRecommendRoomClickListener clickListener;

    private List<String> recommendRooms = new ArrayList<>();

    public RoomRecommendListAdapter(Context context) {
        this.context = context;
    }

    /**
     * ColorStateList matches states in order, so the pressed entry must come first. The empty
     * state array matches any state and serves as the fallback.
     */
    private ColorStateList createTextColors() {
        int[] colors = new int[]{
                ThingTheme.INSTANCE.B1().getN2(),
                ContextCompat.getColor(context, R.color.g)
        };
        int[] state_pressed = {
                android.R.attr.state_pressed
        };
        int[] state_default = {

        };
        int[][] states = new int[][]{
                state_pressed, // pressed
                state_default,
        };
        return new ColorStateList(states, colors);
    }

    @Override
    public int getItemCount() {
        return this.recommendRooms.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecommendRoomViewHolder viewHolder = (RecommendRoomViewHolder) holder;
        viewHolder.roomNameText.setText(recommendRooms.get(position));
        // A fresh ColorStateList is built on every bind.
        viewHolder.roomNameText.setTextColor(createTextColors());
        viewHolder.roomNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position is read at click time. NO_POSITION, as for a row removed before
                    // layout, is ignored, so the list is never indexed with it.
                    int adapterPosition = viewHolder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        clickListener.onRecommendRoomClick(recommendRooms.get(adapterPosition));
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, com.calverex.smart.family.main.view.R.layout.N, null);
        return new RecommendRoomViewHolder(view);
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getRecommendRooms() {
        return recommendRooms;
    }

    /**
     * Keeps the given reference and rebinds every row.
     */
    public void setRecommendRooms(List<String> recommendRooms) {
        this.recommendRooms = recommendRooms;
        super.notifyDataSetChanged();
    }

    public void setOnRecommendRoomClickListener(OnRecommendRoomClickListener listener) {
        this.clickListener = listener;
    }

    public static class RecommendRoomViewHolder extends RecyclerView.ViewHolder {
        TextView roomNameText;

        public RecommendRoomViewHolder(@NonNull View itemView) {
            super(itemView);
            roomNameText = itemView.findViewById(com.calverex.smart.family.main.view.R.id.I2);
        }
    }

    public interface OnRecommendRoomClickListener {
        void onRecommendRoomClick(String roomName);
    }
}
