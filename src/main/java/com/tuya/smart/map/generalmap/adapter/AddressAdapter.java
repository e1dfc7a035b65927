/*
 * RecyclerView adapter that shows one address string per row from a list of ThingLatLonAddress and
 * reports the tapped address to an AddressItemClickListener. updateData replaces the whole list
 * and redraws every row. The inner view holder reads the adapter's current list and listener at
 * the moment of each click.
 */
package com.tuya.smart.map.generalmap.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingLatLonAddress;

import java.util.List;

import unnamed.IdResources5;
import unnamed.LayoutResources5;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

    public List<ThingLatLonAddress> addresses;
    public AddressItemClickListener clickListener;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is not called before the first
        // updateData.
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int i) {
        holder.addressText.setText(addresses.get(i).getAddress());
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources5.recycler_item_map, parent, false);
        return new AddressViewHolder(view);
    }

    /**
     * Keeps the given list reference as is and refreshes all rows, and passing null shows nothing.
     */
    public void updateData(List<ThingLatLonAddress> addressList) {
        addresses = addressList;
        notifyDataSetChanged();
    }

    public AddressAdapter(AddressItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Inner rather than static so each holder reaches the adapter's addresses and clickListener
     * directly.
     */
    public class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView addressText;

        public AddressViewHolder(View itemView) {
            super(itemView);
            addressText = itemView.findViewById(IdResources5.tv_addreess);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the click to the tracker before it is handled.
            ViewTrackerAgent.onClick(v);
            int adapterPosition = getLayoutPosition();
            // The position is range-checked because the tapped row may no longer match the list
            // after a data change. For 3 addresses only positions 0 to 2 pass, and -1 (no
            // position) is rejected.
            if (clickListener != null && adapterPosition >= 0 && adapterPosition < addresses.size()) {
                clickListener.onAddressClick(addresses.get(adapterPosition));
            }
        }
    }

    public interface AddressItemClickListener {
        void onAddressClick(ThingLatLonAddress address);
    }

}
