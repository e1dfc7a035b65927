/*
 * RecyclerView adapter that shows one address line per ThingLatLonAddress and reports a tapped row
 * to the listener given at construction. updateData replaces the whole list and redraws every row;
 * before its first call the adapter shows nothing.
 */
package com.calverex.smart.map.generalmap.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.generalmap.R;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressInnerViewHolder> {
    private List<ThingLatLonAddress> addresses;
    private AddressItemClickListener itemClickListener;

    public AddressAdapter(AddressItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first updateData, counts as zero items.
        return addresses != null ? addresses.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull AddressInnerViewHolder holder, int position) {
        holder.addressText.setText(addresses.get(position).getAddress());
    }

    @NonNull
    @Override
    public AddressInnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false);
        return new AddressInnerViewHolder(view);
    }

    public void updateData(List<ThingLatLonAddress> addresses) {
        this.addresses = addresses;
        // Every row is redrawn because the new list may differ in size and order and no per-item
        // diff is computed.
        notifyDataSetChanged();
    }

    class AddressInnerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // 地址名称
        private final TextView addressText;

        AddressInnerViewHolder(@NonNull View itemView) {
            super(itemView);
            addressText = itemView.findViewById(R.id.address_text);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is checked against the current list before lookup, so a tap on a row
            // left stale after a shrinking updateData does nothing instead of throwing; with a
            // null listener taps do nothing.
            int adapterPosition = getLayoutPosition();
            if (itemClickListener != null && adapterPosition >= 0 && adapterPosition < addresses.size()) {
                itemClickListener.onItemClick(addresses.get(adapterPosition));
            }
        }
    }

    public interface AddressItemClickListener {
        void onItemClick(ThingLatLonAddress address);
    }
}
