/*
 * Shows rooms as collapsible sections, each with its own nested drag-sortable list of scenes.
 * Expansion state is a map from room id to a Boolean. updateRooms builds the map and decides which
 * room starts open, and holders receive that map instance when they are created. A tap on a room
 * header changes the map so that at most one room is open, then calls onToggle. Dragging a scene
 * swaps it within the room's scene list and reports the room through onRoomMoved. Scene action
 * taps are passed up through onSceneAction together with the nested adapter that showed the scene.
 */
package com.calverex.smart.light.scene.plug.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean;
import com.calverex.smart.light.scene.api.bean.LightSceneRoomBean;
import com.calverex.smart.light.scene.core.data.LightSceneDataManager;
import com.calverex.smart.light.scene.plug.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.LightSwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LightSceneSortAdapter extends RecyclerView.Adapter<LightSceneSortAdapter.LightingSceneSortViewHolder> {
    /**
     * Callbacks from the nested scene lists and the room headers. onToggle is the only signal
     * given after the expansion map changes, because the toggle handler does not redraw anything
     * itself.
     */
    public interface LightingSortListener {
        void onSceneAction(LightSceneDetailBean bean, LightSceneSortItemAdapter adapter);

        void onToggle();

        void onRoomMoved(LightSceneRoomBean roomBean);
    }

    public static class LightingSceneSortViewHolder extends RecyclerView.ViewHolder {
        View toggleView;
        TextView titleText;
        ImageView expandIcon;
        LightSwipeMenuRecyclerView sceneList;
        private final LightingSortListener listener;
        /**
         * Replaced in the constructor by the adapter's map, so header taps write to the same map
         * that bind reads.
         */
        private Map<Long, Boolean> checkedMap = new HashMap<>();
        private final Context context;

        public LightingSceneSortViewHolder(@NonNull View itemView, Context context,
                                           Map<Long, Boolean> checkedMap, LightingSortListener listener) {
            super(itemView);
            this.listener = listener;
            this.checkedMap = checkedMap;
            this.context = context;
            toggleView = itemView.findViewById(R.id.W0);
            titleText = itemView.findViewById(R.id.B2);
            expandIcon = itemView.findViewById(R.id.V);
            sceneList = itemView.findViewById(R.id.i1);
            sceneList.setLayoutManager(new LinearLayoutManager(context));
            toggleView.setOnClickListener(this::onToggleClick);
        }

        /**
         * Works like an accordion. Every room is closed, then the tapped room is opened only if it
         * was closed before. For example, with room 5 open, tapping 5 leaves all rooms closed, and
         * tapping 7 opens only 7.
         */
        private void onToggleClick(View v) {
            LightSceneRoomBean bean = (LightSceneRoomBean) v.getTag();
            Boolean checked = checkedMap.get(bean.getRoomBean().getRoomId());
            if (checked == null) {
                checked = false;
            }
            // Only keys already in the map are reset. put on an existing key during keySet
            // iteration does not change the map's structure.
            for (long key : checkedMap.keySet()) {
                checkedMap.put(key, false);
            }

            if (!checked) {
                checkedMap.put(bean.getRoomBean().getRoomId(), true);
            }

            // The map changes are not drawn here; the receiver of onToggle has to refresh the
            // rows.
            if (listener != null) {
                listener.onToggle();
            }
        }

        /**
         * Adds nothing of its own: it passes scene action taps to the room-level listener together
         * with the nested adapter that raised them.
         */
        private final LightSceneSortItemAdapter.SortListener sortItemListener = new LightSceneSortItemAdapter.SortListener() {
            @Override
            public void onSceneAction(LightSceneDetailBean bean, LightSceneSortItemAdapter adapter) {
                if (listener != null) {
                    listener.onSceneAction(bean, adapter);
                }
            }
        };

        /**
         * Rooms with no scenes hide both the nested list and the expand icon. Otherwise a new
         * nested adapter is built on every bind and its visibility follows the map.
         */
        public void bind(LightSceneRoomBean bean) {
            toggleView.setTag(bean);
            titleText.setText(bean.getRoomBean().getName());
            List<LightSceneDetailBean> scenes = bean.getSceneList();
            if (scenes != null && !scenes.isEmpty()) {
                // The nested adapter keeps the room's own scene list object, not a copy, so the
                // swaps made in onItemMove change the room bean directly.
                LightSceneSortItemAdapter itemAdapter = new LightSceneSortItemAdapter(context, sceneList);
                sceneList.setAdapter(itemAdapter);
                itemAdapter.updateData(bean.getSceneList());
                sceneList.setOnItemMoveListener(new OnItemMoveListener() {
                    @Override
                    public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                        int fromPos = srcHolder.getAdapterPosition();
                        int toPos = targetHolder.getAdapterPosition();
                        // Swaps the two entries in the room's list and then notifies the same
                        // move, so the data and the rows stay in the same order during a drag.
                        Collections.swap(bean.getSceneList(), fromPos, toPos);
                        itemAdapter.notifyItemMoved(fromPos, toPos);
                        if (listener != null) {
                            listener.onRoomMoved(bean);
                        }
                        return true;
                    }

                    @Override
                    public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

                    }
                });
                itemAdapter.setListener(sortItemListener);
                // A room with no entry in the map counts as collapsed.
                Boolean expand = checkedMap.get(bean.getRoomBean().getRoomId());
                if (expand == null) {
                    expand = false;
                }
                sceneList.setVisibility(expand ? View.VISIBLE : View.GONE);
                expandIcon.setVisibility(View.VISIBLE);
                // The icon drawable tells the two states apart: V when expanded, U when collapsed.
                expandIcon.setImageResource(expand ? R.drawable.V : R.drawable.U);
                expandIcon.setVisibility(bean.getSceneList() == null || bean.getSceneList().isEmpty() ? View.INVISIBLE : View.VISIBLE);
            } else {
                sceneList.setVisibility(View.GONE);
                expandIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies the same left and right inset and a separate bottom offset to every room row.
     */
    public static class LightingSceneSortDecoration extends RecyclerView.ItemDecoration {

        private final int left;
        private final int bottom;

        /**
         * The first argument becomes both the left and right inset, in pixels.
         */
        public LightingSceneSortDecoration(int spanCount, int bottomSpacing) {
            this.left = spanCount;
            this.bottom = bottomSpacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = outRect.right = left;
            outRect.bottom = bottom;
        }
    }

    private final Context context;

    public LightSceneSortAdapter(Context context) {
        this.context = context;
        rooms = new ArrayList<>();
    }

    private final List<LightSceneRoomBean> rooms;

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LightingSceneSortViewHolder holder, int position) {
        LightSceneRoomBean bean = rooms.get(position);
        holder.bind(bean);
    }

    /**
     * Removes the scene from every room whose id, as a string, equals the scene's parent region
     * id. It does not notify the adapter.
     */
    public void removeScene(LightSceneDetailBean bean) {
        for (LightSceneRoomBean room : rooms) {
            // The long id is turned into a string so that it can be compared with the string
            // region id.
            String roomId = room.getRoomBean().getRoomId() + "";
            if (TextUtils.equals(roomId, bean.getParentRegionId())) {
                room.getSceneList().remove(bean);
            }
        }
    }

    /**
     * Holders get the checkedMap instance that exists at the moment they are created, along with
     * the current listener.
     */
    @NonNull
    @Override
    public LightingSceneSortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LightingSceneSortViewHolder(View.inflate(context, R.layout.a0, null), context, checkedMap, listener);
    }

    /**
     * Refills the room list and rebuilds the expansion map, opening at most one room, then redraws
     * everything.
     */
    public void updateRooms(List<LightSceneRoomBean> rooms, long roomId) {
        this.rooms.clear();
        this.rooms.addAll(rooms);
        checkedMap = new HashMap<>();
        boolean isChecked = false;
        LightSceneRoomBean bean;
        for (int i = 0; i < rooms.size(); i++) {
            bean = rooms.get(i);
            // With roomId 0 the first room is opened, whether or not it has scenes.
            if (roomId == 0) {
                if (i == 0) {
                    checkedMap.put(bean.getRoomBean().getRoomId(), true);
                } else {
                    checkedMap.put(bean.getRoomBean().getRoomId(), false);
                }
            } else {
                // If the requested room is known to the data manager and has scenes, exactly that
                // room is opened. Otherwise the first room in the list that has scenes is opened.
                // For example, with rooms [A: 0 scenes, B: 2, C: 1] and an unknown roomId, only B
                // is opened.
                LightSceneRoomBean roomBean = LightSceneDataManager.getInstance().getRoomBean(roomId + "");
                if (roomBean != null && !roomBean.getSceneList().isEmpty()) {
                    if (bean.getRoomBean().getRoomId() == roomId) {
                        checkedMap.put(bean.getRoomBean().getRoomId(), true);
                    } else {
                        checkedMap.put(bean.getRoomBean().getRoomId(), false);
                    }
                } else {
                    // isChecked makes sure only the first room with scenes is opened in this
                    // fallback.
                    if (!isChecked && !bean.getSceneList().isEmpty()) {
                        checkedMap.put(bean.getRoomBean().getRoomId(), true);
                        isChecked = true;
                    } else {
                        checkedMap.put(bean.getRoomBean().getRoomId(), false);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    private LightingSortListener listener;
    private Map<Long, Boolean> checkedMap;

    public void setSortListener(LightingSortListener l) {
        this.listener = l;
    }
}
