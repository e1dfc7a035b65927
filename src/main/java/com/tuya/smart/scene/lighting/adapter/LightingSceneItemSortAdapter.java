/*
 * Lists the scenes of one room as draggable rows inside a LightSwipeMenuRecyclerView. Each row
 * shows the scene's name and icon. Pressing the sort handle asks the owning list to start a drag.
 * Tapping the remove icon reports the scene, stored as that view's tag during bind, to the
 * SortListener together with this adapter. updateData replaces the whole list.
 */
package com.tuya.smart.scene.lighting.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean;
import com.calverex.smart.uispecs.component.recyclerView.swipe.LightSwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.calverex.smart.uispecs.component.util.ViewUtil;
import unnamed.LightingId;
import unnamed.LightingLayout;

public class LightingSceneItemSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * After updateData this is the caller's own list rather than a copy, so reorders the caller
     * makes in place are what the rows display.
     */
    public List<LightSmartSceneBean> items;
    public LayoutInflater inflater;
    /**
     * The list this adapter is shown in; holders call startDrag on it.
     */
    public LightSwipeMenuRecyclerView recyclerView;
    /**
     * When this is null, remove taps are ignored.
     */
    public SortListener listener;

    public LightingSceneItemSortAdapter(Context context, LightSwipeMenuRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    public void setListener(SortListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bind(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(LightingLayout.scene_lighting_recycle_item_sort, parent, false), this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void updateData(List<LightSmartSceneBean> sceneBeanList) {
        this.items = sceneBeanList;
        notifyDataSetChanged();
    }

    /**
     * Non-static so it can reach the outer recyclerView and listener directly. owner is passed on
     * so the listener knows which adapter the row came from.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        public TextView nameView;
        public ImageView sortButton;
        public SimpleDraweeView iconView;
        public View removeView;
        public LightingSceneItemSortAdapter owner;

        @SuppressLint("ClickableViewAccessibility")
        public ItemViewHolder(View root, LightingSceneItemSortAdapter owner) {
            super(root);
            this.owner = owner;
            nameView = (TextView) root.findViewById(LightingId.scene_name);
            sortButton = (ImageView) root.findViewById(LightingId.sort_btn);
            iconView = (SimpleDraweeView) root.findViewById(LightingId.sdv_scene_icon);
            removeView = root.findViewById(LightingId.iv_remove);
            sortButton.setOnTouchListener(this);
            // removeClickListener is a field initialised after super(root) and before the rest of
            // this constructor, so it is already non-null here.
            ViewUtil.setOnClickListener(removeView, removeClickListener);
        }

        public void bind(LightSmartSceneBean bean) {
            nameView.setText(bean.getName());
            // The remove view carries the bound scene so the shared click listener can tell which
            // row was tapped; rebinding a recycled holder overwrites the tag.
            removeView.setTag(bean);
            iconView.setImageURI(bean.getIcon());
        }


        public View.OnClickListener removeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Checks that the click came from the remove icon, the only view this listener is
                // attached to.
                if (v.getId() == LightingId.iv_remove) {
                    if (listener != null) {
                        listener.onSceneRemoveClick((LightSmartSceneBean) v.getTag(), owner);
                    }
                }
            }
        };

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // touching the sort handle starts dragging this row
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Only the initial press starts the drag.
                recyclerView.startDrag(this);
            }
            // Returning false leaves the event unconsumed.
            return false;
        }

    }

    /**
     * RoomViewHolder implements this and forwards the call to the room-level listener.
     */
    public interface SortListener {
        void onSceneRemoveClick(LightSmartSceneBean scene, LightingSceneItemSortAdapter owner);

    }
}
