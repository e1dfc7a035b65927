/*
 * Lists the playback event types a device supports and lets the user toggle each one by tapping
 * it. Selections are kept in a map keyed by event id, so events that share an id count as one
 * selection. Every update replaces the list and selects all events again, and getSelectedEvents
 * returns a snapshot of the current choice. A tap flips the event's entry in the map and redraws
 * every row so the check icons match.
 */
package com.calverex.smart.ipc.camera.panel.ui.playback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayBackEventAdapter extends RecyclerView.Adapter<PlayBackEventAdapter.EventHolderView> {

    private LayoutInflater inflater;
    private List<PlayBackSupportEventBean> events = new CopyOnWriteArrayList<>();
    /**
     * Maps event id to bean; a row shows its check icon exactly when its event's id is a key here.
     */
    private Map<Integer, PlayBackSupportEventBean> selectedEvents = new ConcurrentHashMap<>();

    public PlayBackEventAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    public List<PlayBackSupportEventBean> getSelectedEvents() {
        // The list is a new ArrayList, so callers can change it without affecting the adapter. Its
        // order follows the map's iteration, not the display order of events.
        ArrayList<PlayBackSupportEventBean> playBackSupportEventBeans = new ArrayList<>(selectedEvents.values());
        return playBackSupportEventBeans;
    }

    @Override
    public void onBindViewHolder(@NonNull EventHolderView holder, int position) {
        PlayBackSupportEventBean event = events.get(position);
        holder.descText.setText(event.getDesc());

        if (selectedEvents.containsKey(event.getEventId())) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row's layout the same whether or not it is
            // checked.
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap removes the entry if its id is present and adds it otherwise; for example,
                // tapping a selected event with id 3 drops key 3 and hides that row's icon.
                if (selectedEvents.containsKey(event.getEventId())) {
                    selectedEvents.remove(event.getEventId());
                } else {
                    selectedEvents.put(event.getEventId(), event);
                }
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public EventHolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EventHolderView(inflater.inflate(R.layout.H, parent, false));
    }


    /**
     * This does not notify the adapter, so callers must refresh the rows themselves, as update
     * does.
     */
    public void selectAllEvents() {
        for (PlayBackSupportEventBean event : events) {
            selectedEvents.put(event.getEventId(), event);
        }
    }

    /**
     * With non-null data, the old selections and events are dropped first. With null, the old
     * events stay but are all selected again, so any earlier deselection is lost either way.
     */
    public void update(List<PlayBackSupportEventBean> data) {
        if (data != null) {
            selectedEvents.clear();
            events.clear();
            events.addAll(data);
        }
        selectAllEvents();
        notifyDataSetChanged();
    }

    public class EventHolderView extends RecyclerView.ViewHolder {

        public View itemRoot;
        public TextView descText;

        public ImageView checkIcon;

        public EventHolderView(@NonNull View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.d1);

            descText = itemView.findViewById(R.id.m3);

            checkIcon = itemView.findViewById(R.id.V0);
        }
    }
}
