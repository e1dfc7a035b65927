/*
 * Shows a list of rooms as text tags in a RecyclerView. Selected rooms get a distinct background
 * and text colour, and taps are reported by position to an optional listener. Each room's name and
 * selected flag are read on every bind, so a caller that changes a selection must notify the
 * adapter before the new styling appears.
 */
package com.tuya.smart.activator.ui.kit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.theme.ThingTheme;

import java.util.List;

import unnamed.RoomData;

class BindRoomItemAdapter extends RecyclerView.Adapter<BindRoomItemAdapter.TagViewHolder> {

    interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Context context;
    private List<RoomData.Room> items;
    private OnItemClickListener itemClickListener;

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagViewHolder(LayoutInflater.from(context).inflate(R.layout.config_text_view_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, final int position) {

        holder.tagView.setText(items.get(position).getName());

        // Both branches set the background and the text colour, because a recycled holder keeps
        // whatever styling its previous room had.
        if (items.get(position).isSelected()) {
            holder.tagView.setBackgroundResource(R.drawable.config_text_view_shape2);
            holder.tagView.setTextColor(ThingTheme.INSTANCE.M1().getN1());
        } else {
            holder.tagView.setBackgroundResource(R.drawable.config_text_view_shape);
            holder.tagView.setTextColor(ThingTheme.INSTANCE.B6().getN3());
        }

        // The position is captured at bind time, so the listener gets the index from the last bind
        // even if items move before a rebind.
        holder.tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {

        private TextView tagView;

        public TagViewHolder(View itemView) {
            super(itemView);

            tagView = (TextView) itemView.findViewById(R.id.tvTag);
        }
    }
}
