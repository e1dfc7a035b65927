/*
 * Lists shared devices, each with an icon and either a name plus a home-and-room line, or one
 * single name view. The constructor keeps the caller's list itself, so setData clears and refills
 * that same list and the caller sees the change. A long press reports the row's current position
 * to an optional listener. Which layout a row uses depends on the mode given at construction and
 * on which home and room names the device has.
 */
package com.calverex.smart.sharedevice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.bean.SharedDevicesInfoBean;

import java.util.List;

public class ShareDevsDetailAdapter extends RecyclerView.Adapter<ShareDevsDetailAdapter.DevShareDetailViewHolder> {
    private OnItemClickListener itemClickListener = null;
    private Context context;
    /**
     * Set only in the constructor; when true, every row shows just the single name view.
     */
    private boolean nameOnlyMode = false;

    /**
     * Shared with the caller: it must be non-null and mutable, because setData clears and adds to
     * it directly.
     */
    private final List<SharedDevicesInfoBean> devices;

    public ShareDevsDetailAdapter(Context context, List<SharedDevicesInfoBean> list, int mode) {
        this.context = context;
        this.devices = list;
        // Only mode 101 turns on name-only mode; any other value keeps the two-line layout.
        if (mode == 101)
            nameOnlyMode = true;
    }

    public void setData(List<SharedDevicesInfoBean> list) {
        // Clearing first means a null argument leaves the list empty. Nothing here notifies, so
        // the caller redraws.
        devices.clear();
        if (list != null)
            devices.addAll(list);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DevShareDetailViewHolder holder, int position) {
        SharedDevicesInfoBean device = devices.get(position);
        holder.iconView.setImageURI(device.getIconUrl());
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The position is read when the press happens, not at bind time, so it reflects
                // moves since binding. Returning false leaves the long press unconsumed.
                if (itemClickListener != null)
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                return false;
            }
        });
        // Each branch sets the visibility of every view it uses, because holders are reused.
        if (nameOnlyMode) {
            holder.nameView.setVisibility(View.GONE);
            holder.homeRoomView.setVisibility(View.GONE);
            holder.singleNameView.setVisibility(View.VISIBLE);
            holder.singleNameView.setText(device.getName());
        } else {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.homeRoomView.setVisibility(View.VISIBLE);
            holder.singleNameView.setVisibility(View.GONE);
            holder.nameView.setText(device.getName());
            // Example: home "A" and room "B" give "A  B" with two spaces; home "A" alone gives
            // "A"; with no home name the row falls back to the single name view, even outside
            // name-only mode and whatever the room name is.
            if (!TextUtils.isEmpty(device.getBelongHomeName())
                    && !TextUtils.isEmpty(device.getBelongRoomName())) {
                holder.homeRoomView.setText(device.getBelongHomeName() + "  " + device.getBelongRoomName());
            } else if (!TextUtils.isEmpty(device.getBelongHomeName())) {
                holder.homeRoomView.setText(device.getBelongHomeName());
            } else {
                holder.nameView.setVisibility(View.GONE);
                holder.homeRoomView.setVisibility(View.GONE);
                holder.singleNameView.setVisibility(View.VISIBLE);
                holder.singleNameView.setText(device.getName());
            }
        }
    }

    @NonNull
    @Override
    public DevShareDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.B, parent, false);
        return new DevShareDetailViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    static class DevShareDetailViewHolder extends RecyclerView.ViewHolder {

        final TextView nameView;
        final SimpleDraweeView iconView;
        final TextView homeRoomView;
        final TextView singleNameView;

        DevShareDetailViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.Y0);
            iconView = itemView.findViewById(R.id.J);
            homeRoomView = itemView.findViewById(R.id.Z0);
            singleNameView = itemView.findViewById(R.id.K0);
        }
    }
}
