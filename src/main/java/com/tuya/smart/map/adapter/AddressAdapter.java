/*
 * Shows a list of ThingLatLonAddress items in a RecyclerView, one text row per address, and passes
 * row taps to the listener given at construction. setAddresses replaces the whole list and redraws
 * every row. The adapter keeps the caller's list reference as its own data. A tap is turned back
 * into an item by looking up the row's current adapter position in that list.
 */
package com.tuya.smart.map.adapter;

import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingLatLonAddress;

import java.util.List;

import unnamed.R;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

    private AddressItemClickListener itemClickListener;
    /**
     * Null until setAddresses is first called. getItemCount reports zero rows while it is null, so
     * no row binds before data arrives.
     */
    private List<ThingLatLonAddress> addresses;


    public AddressAdapter(AddressItemClickListener listener) {
        itemClickListener = listener;
    }

    @NonNull
    @Override
    public AddressAdapter.AddressViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        AppMethodBeat.i(41564);
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_item_map, viewGroup, false);
        AddressViewHolder addressViewHolder = new AddressViewHolder(itemView);
        AppMethodBeat.o(41564);

        return addressViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder addressViewHolder, int i) {
        AppMethodBeat.i(41565);
        // Only the address text is shown; the item's coordinates are not displayed.
        addressViewHolder.addressText.setText(addresses.get(i).getAddress());
        AppMethodBeat.o(41565);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(41566);
        int count = addresses != null ? addresses.size() : 0;
        AppMethodBeat.o(41566);
        return count;
    }

    public void setAddresses(List<ThingLatLonAddress> items) {
        AppMethodBeat.i(41567);
        addresses = items;
        // The old and new lists are not compared, so every visible row is rebound.
        notifyDataSetChanged();
        AppMethodBeat.o(41567);
    }

    class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView addressText;

        AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            AppMethodBeat.i(41562);
            addressText = itemView.findViewById(R.id.tv_addreess);
            // The holder listens on the whole row view, so a tap anywhere on the row counts.
            itemView.setOnClickListener(this);
            AppMethodBeat.o(41562);
        }

        @Override
        public void onClick(View v) {
            AppMethodBeat.i(41563);
            ViewTrackerAgent.onClick(v);
            AddressItemClickListener listener = AddressAdapter.this.itemClickListener;
            if (listener != null) {
                int position = getAdapterPosition();
                // The position is NO_POSITION (-1) while a row is being removed or before layout.
                // Skipping it keeps the list from being read at -1.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onAddressClick(addresses.get(position));
                }
            }
            AppMethodBeat.o(41563);
        }
    }

    public interface AddressItemClickListener {
        void onAddressClick(ThingLatLonAddress address);
    }
}
