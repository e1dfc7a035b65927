/*
 * Binds room entries to rows that show the room name, plus a tinted check icon and a background
 * when the room is selected. Row taps go to the listener with the row's current adapter position.
 * The adapter keeps the list passed to its constructor and refills it in place through setItems,
 * which does not notify. Callers follow setItems with notifyDataSetChanged.
 */
package com.calverex.device.base.info.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.device.base.info.R;
import com.calverex.device.base.info.bean.RoomInfoBean;
import com.calverex.smart.theme.ThingTheme;

import java.util.List;

public class ConfigDevicePostionAdapter extends RecyclerView.Adapter<ConfigDevicePostionAdapter.RoomDetailViewHolder> {
    private Context mContext;
    /**
     * The constructor's list, refilled in place by setItems, never replaced.
     */
    private List<RoomInfoBean> items;
    private OnItemClickListener itemClickListener = null;

    public ConfigDevicePostionAdapter(Context mContext, List<RoomInfoBean> dataList) {
        this.mContext = mContext;
        items = dataList;
    }

    /**
     * Clears the list, then copies in the given entries; a null argument leaves the list empty.
     */
    public synchronized void setItems(List<RoomInfoBean> roomInfoBeans) {
        items.clear();
        if (roomInfoBeans != null) {
            items.addAll(roomInfoBeans);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RoomDetailViewHolder holder, final int position) {

        final RoomInfoBean roomInfoBean = items.get(position);
        holder.nameView.setText(roomInfoBean.getRoomName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The holder's current position is read at tap time, so the index stays right if
                // rows shift after binding. The listener is called without a null check, so it
                // must be set before rows can be tapped.
                itemClickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });

        if (roomInfoBean.isSelected()) {
            // Each selected row gets its own drawable, tinted with the theme's selected colour.
            Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.room_selected, null);
            DrawableCompat.setTint(drawable, ThingTheme.INSTANCE.getColor(mContext, com.calverex.smart.theme.R.color.selected_tint));
            holder.iconView.setImageDrawable(drawable);
            holder.iconView.setBackgroundResource(R.drawable.room_selected_bg);
        } else {
            holder.iconView.setImageResource(R.drawable.room_unselected);
            // Recycled holders may still carry the selected background, so unselected rows must
            // clear it explicitly.
            holder.iconView.setBackground(null);
        }
    }

    @Override
    public RoomDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_room, parent, false);
        return new RoomDetailViewHolder(view);
    }

    /**
     * Caches the name and check views that are looked up once, at inflation.
     */
    static class RoomDetailViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final ImageView iconView;

        RoomDetailViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.room_name);
            iconView = itemView.findViewById(R.id.room_check);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // The listener receives the view and the position that onBindViewHolder reports.
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
