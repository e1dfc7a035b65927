/*
 * Shows one collapsible card per room, each holding a nested LightingSceneItemSortAdapter list of
 * that room's scenes. updateSelection loads the rooms and fills expandedStates, a map from room id
 * to expanded flag that the RoomViewHolders share. A header tap rewrites that map so at most one
 * room is open, then asks the listener to refresh. Drags inside a room swap scenes in the room's
 * own list and report the room through onRoomSorted, while remove taps are forwarded through
 * onSceneRemoveClick. SpacingItemDecoration adds the gaps around each card.
 */
package com.tuya.smart.scene.lighting.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean;
import com.tuya.smart.light.scene.data.bean.RoomSceneBean;
import com.tuya.smart.scene.lighting.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.LightSwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.tuya.smart.light.scene.data.manager.LightSceneCacheDataManager;
import unnamed.LightingId;
import unnamed.LightingLayout;

public class LightingSceneSortAdapter extends RecyclerView.Adapter<LightingSceneSortAdapter.RoomViewHolder> {

    /**
     * The adapter's own list, cleared and refilled by updateSelection. getRooms returns it
     * directly, so callers see removals.
     */
    public List<RoomSceneBean> rooms;
    public Context context;
    /**
     * Created in updateSelection and passed by reference to each holder in onCreateViewHolder, so
     * a header tap in any holder changes the same map.
     */
    public Map<Long, Boolean> expandedStates;
    public LightingSortListener listener;

    public LightingSceneSortAdapter(Context context) {
        this.context = context;
        rooms = new ArrayList<>();
    }

    @Override
    public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The current expandedStates and listener are captured here, so setListener and
        // updateSelection should run before rows are created.
        return new RoomViewHolder(View.inflate(context, LightingLayout.scene_lighting_item_sort, null), context, expandedStates, listener);
    }

    @Override
    public void onBindViewHolder(RoomViewHolder holder, int position) {
        RoomSceneBean room = rooms.get(position);
        holder.bind(room);
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    public List<RoomSceneBean> getRooms() {
        return rooms;
    }

    /**
     * Finds rooms by comparing the room id, as a string, with the scene's parentRegionId, then
     * drops any room left with no scenes. Example: removing the only scene of room 5 removes room
     * 5's card too. The caller must notify the adapter afterwards.
     */
    public void removeScene(LightSmartSceneBean scene) {
        for (RoomSceneBean roomSceneBean : rooms) {
            if (TextUtils.equals(String.valueOf(roomSceneBean.getRoomBean().getRoomId()), scene.getParentRegionId())) {
                roomSceneBean.getSmartSceneBean().remove(scene);
            }
        }
        // An iterator is used because removing from rooms inside a for-each loop would throw
        // ConcurrentModificationException.
        Iterator<RoomSceneBean> iterator = rooms.iterator();
        while (iterator.hasNext()) {

            RoomSceneBean room = iterator.next();
            if (room.getSmartSceneBean().isEmpty()) {
                iterator.remove();
            }
        }
    }

    /**
     * One rule picks the expanded room. With roomId 0 the first room opens. Otherwise, if the
     * cache holds that room with scenes, the matching room opens. Failing that, the first room
     * that has scenes opens. Every other room is stored as false. Example: roomId 7, an empty
     * cached room 7 and rooms [3 with no scenes, 9 with 2 scenes] opens room 9.
     */
    public void updateSelection(List<RoomSceneBean> data, long roomId) {
        rooms.clear();
        rooms.addAll(data);
        expandedStates = new HashMap<>();
        boolean hasFind = false;
        for (int i = 0; i < data.size(); i++) {
            RoomSceneBean room = data.get(i);
            if (roomId == 0) {
                if (i == 0) {
                    expandedStates.put(room.getRoomBean().getRoomId(), true);
                } else {
                    expandedStates.put(room.getRoomBean().getRoomId(), false);
                }
            } else {
                // The cache lookup takes the id as a string and does not depend on the loop
                // variable, so every iteration gets the same result.
                RoomSceneBean selectedRoom = LightSceneCacheDataManager.getInstance().getRoomScene(roomId + "");
                if (selectedRoom != null && !selectedRoom.getSmartSceneBean().isEmpty()) {
                    if (room.getRoomBean().getRoomId() == roomId) {
                        expandedStates.put(room.getRoomBean().getRoomId(), true);
                    } else {
                        expandedStates.put(room.getRoomBean().getRoomId(), false);
                    }
                } else {
                    // expand the first room that has scenes
                    if (!hasFind && !room.getSmartSceneBean().isEmpty()) {
                        expandedStates.put(room.getRoomBean().getRoomId(), true);
                        hasFind = true;
                    } else {
                        expandedStates.put(room.getRoomBean().getRoomId(), false);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setListener(LightingSortListener listener) {
        this.listener = listener;
    }

    /**
     * Static, so it reaches shared state only through the context, map and listener passed to its
     * constructor.
     */
    public static class RoomViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView arrowView;
        public LightSwipeMenuRecyclerView itemRecyclerView;
        public Context context;
        /**
         * The constructor replaces this empty map with the adapter's map.
         */
        public Map<Long, Boolean> expandedStates = new HashMap<>();
        public LightingSortListener listener;
        public View headerView;

        public RoomViewHolder(View root, Context context, Map<Long, Boolean> expandedStates, LightingSortListener listener) {
            super(root);
            this.listener = listener;
            this.expandedStates = expandedStates;
            this.context = context;
            headerView = root.findViewById(LightingId.ll_room_name);
            nameView = (TextView) root.findViewById(LightingId.tv_room_name);
            arrowView = (ImageView) root.findViewById(LightingId.iv_arrow);
            itemRecyclerView = (LightSwipeMenuRecyclerView) root.findViewById(LightingId.rcv);
            itemRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            headerView.setOnClickListener(headerClickListener);

        }

        /**
         * Each bind creates a fresh item adapter and move listener that capture this room, so a
         * recycled holder reorders only the newly bound room's list.
         */
        public void bind(final RoomSceneBean room) {
            headerView.setTag(room);
            nameView.setText(room.getRoomBean().getName());
            final LightingSceneItemSortAdapter itemAdapter = new LightingSceneItemSortAdapter(context, itemRecyclerView);
            itemRecyclerView.setAdapter(itemAdapter);
            itemAdapter.updateData(room.getSmartSceneBean());
            itemRecyclerView.setOnItemMoveListener(new OnItemMoveListener() {
                @Override
                public void onItemDismiss(RecyclerView.ViewHolder v) {

                }

                @Override
                public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                    // The swap changes the room's own scene list, which the item adapter holds by
                    // reference, so the data and the rows stay in step.
                    int fromPosition = srcHolder.getAdapterPosition();
                    int targetPosition = targetHolder.getAdapterPosition();
                    Collections.swap(room.getSmartSceneBean(), fromPosition, targetPosition);
                    itemAdapter.notifyItemMoved(fromPosition, targetPosition);
                    if (listener != null) {
                        // The whole room is reported after every swap, not only when the drag
                        // ends.
                        listener.onRoomSorted(room);
                    }
                    return true;
                }
            });
            itemAdapter.setListener(itemSortListener);
            // Rooms missing from the map count as collapsed.
            Boolean expanded = expandedStates.get(room.getRoomBean().getRoomId());
            if (expanded == null) {
                expanded = false;
            }
            itemRecyclerView.setVisibility(expanded ? View.VISIBLE : View.GONE);
            arrowView.setImageResource(expanded ? R.drawable.scene_lighting_sort_item_open : R.drawable.scene_lighting_sort_item_close);
            // A room with no scenes hides the arrow, and INVISIBLE keeps its space in the layout.
            arrowView.setVisibility(room.getSmartSceneBean() != null && !room.getSmartSceneBean().isEmpty() ? View.VISIBLE : View.INVISIBLE);
        }

        /**
         * Relays remove taps from the item adapter to the room-level listener.
         */
        public LightingSceneItemSortAdapter.SortListener itemSortListener = new LightingSceneItemSortAdapter.SortListener() {

            @Override
            public void onSceneRemoveClick(LightSmartSceneBean scene, LightingSceneItemSortAdapter sceneSortAdapter) {
                if (listener != null) {
                    listener.onSceneRemoveClick(scene, sceneSortAdapter);
                }
            }

        };

        // collapses all rooms and expands the tapped one unless it was already open
        public View.OnClickListener headerClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                RoomSceneBean room = (RoomSceneBean) v.getTag();
                Boolean expanded = expandedStates.get(room.getRoomBean().getRoomId());
                if (expanded == null) {
                    expanded = false;
                }

                // Every known room is reset to false first. Putting a value for an existing key is
                // not a structural change, so writing during this keySet loop is allowed.
                Set<Long> set = expandedStates.keySet();
                for (Long aLong : set) {
                    expandedStates.put(aLong, false);
                }
                // Example: tapping an open room leaves every room closed; tapping a closed room
                // opens it and closes the rest.
                if (!expanded) {
                    expandedStates.put(room.getRoomBean().getRoomId(), true);
                }
                // The map change only shows once the listener rebinds the rows, as the activity's
                // onDataChanged does with notifyDataSetChanged.
                if (listener != null) {
                    listener.onDataChanged();
                }
            }
        };

    }

    /**
     * Implemented by LightingSceneSortActivity.
     */
    public interface LightingSortListener {
        void onRoomSorted(RoomSceneBean room);

        void onSceneRemoveClick(LightSmartSceneBean scene, LightingSceneItemSortAdapter owner);

        void onDataChanged();
    }

    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int horizontalSpacing;
        public int verticalSpacing;

        /**
         * The spacing values are pixels; the activity converts them from dp before passing them
         * in.
         */
        public SpacingItemDecoration(Context context, int hSpacing, int vSpacing) {
            this.horizontalSpacing = hSpacing;
            this.verticalSpacing = vSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // No top offset is set, so the gap between cards comes only from each card's bottom
            // offset.
            outRect.left = horizontalSpacing;
            outRect.right = horizontalSpacing;

            outRect.bottom = verticalSpacing;


        }
    }
}
