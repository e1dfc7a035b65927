/*
 * Lists scenes in a SwipeMenuRecyclerView so they can be reordered and removed. Pressing a row's
 * sort handle starts a drag on that list right away. Each bind stores the scene in the remove
 * icon's tag, and a shared click listener reads it back to report that scene through the optional
 * SortListener.
 */
package com.tuya.smart.scene.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.biz.api.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.calverex.smart.uispecs.component.util.ViewUtil;
public class SceneSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SmartSceneBean> items;
    /**
     * Kept so a row's handle can start a drag on this list.
     */
    private SwipeMenuRecyclerView recyclerView;
    private LayoutInflater inflater;
    private SortListener sortListener;

    public SceneSortAdapter(Context context, SwipeMenuRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    public void setItems(List<SmartSceneBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public SmartSceneBean getItem(int position) {
        // Positions past the end give null instead of throwing.
        if (items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SortViewHolder(inflater.inflate(R.layout.scene_recycle_item_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SortViewHolder holder1 = (SortViewHolder) holder;
        holder1.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Not static, because it needs the outer recyclerView for dragging and the outer sortListener
     * for removal.
     */
    public class SortViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {

        private TextView nameView;
        private ImageView sortButton;
        private View removeView;

        public SortViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.scene_name);
            sortButton = (ImageView) itemView.findViewById(R.id.sort_btn);
            removeView = itemView.findViewById(R.id.iv_remove);
            sortButton.setOnTouchListener(this);
            // Instance field initializers run right after super(itemView), so removeClickListener
            // is already set here.
            ViewUtil.setOnSafeClickListener(removeView, removeClickListener);
        }

        public void bind(SmartSceneBean bean) {
            nameView.setText(bean.getName());
            // The tag tells the shared remove listener which scene this row shows now; each rebind
            // overwrites it.
            removeView.setTag(bean);
        }

        private View.OnClickListener removeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Only clicks from the remove icon are reported, using the scene stored in its
                // tag.
                if (v.getId() == R.id.iv_remove) {
                    if (sortListener != null) {
                        sortListener.onRemoveClick((SmartSceneBean) v.getTag());
                    }
                }
            }
        };


        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // A drag starts as soon as the handle is pressed, with no long press; returning false
            // lets the handle keep handling the touch.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                recyclerView.startDrag(this);
            }
            return false;
        }
    }

    public void setSortListener(SortListener sortListener) {
        this.sortListener = sortListener;
    }

    /**
     * Called with the scene whose remove icon was tapped; the adapter does not change its own
     * list.
     */
    public interface SortListener {
        void onRemoveClick(SmartSceneBean bean);
    }
}
