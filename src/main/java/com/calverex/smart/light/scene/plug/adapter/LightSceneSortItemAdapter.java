/*
 * Shows one room's scenes as rows with a drag handle and an action button, inside a
 * LightSwipeMenuRecyclerView. Each holder is an inner class, so it reads the adapter's current
 * listener and its RecyclerView. Pressing the drag handle starts a drag straight away through the
 * RecyclerView; the row swap itself is done by whoever installs the item-move listener. updateData
 * keeps the caller's list instead of copying it, so moves made on that list are reflected here.
 */
package com.calverex.smart.light.scene.plug.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean;
import com.calverex.smart.light.scene.plug.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.LightSwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class LightSceneSortItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //排序列表子项
    public class SortViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        private final TextView nameText;
        private final SimpleDraweeView iconView;
        private final View actionView;

        /**
         * Click and touch handlers are attached once here. Each bind only updates the text, the
         * icon and the action view's tag.
         */
        @SuppressLint("ClickableViewAccessibility")
        public SortViewHolder(View itemView, LightSceneSortItemAdapter adapter) {
            super(itemView);
            nameText = itemView.findViewById(R.id.z1);
            ImageView dragView = itemView.findViewById(R.id.R1);
            iconView = itemView.findViewById(R.id.G1);
            actionView = itemView.findViewById(R.id.v0);
            dragView.setOnTouchListener(this);
            // The tag set in bind tells the handler which scene this row currently shows.
            ViewUtil.setOnClickListener(actionView, v -> onActionClick(adapter, v));
            iconView.setColorFilter(ContextCompat.getColor(itemView.getContext(), com.calverex.smart.theme.R.color.R));
        }

        /**
         * The listener is read when the tap happens, so setListener also works for rows that
         * already exist. A null listener means taps are ignored.
         */
        private void onActionClick(LightSceneSortItemAdapter adapter, View v) {
            int viewId = v.getId();
            if (viewId == R.id.v0 && listener != null) {
                LightSceneDetailBean bean = (LightSceneDetailBean) v.getTag();
                listener.onSceneAction(bean, adapter);
            }
        }

        public void bind(LightSceneDetailBean bean) {
            nameText.setText(bean.getName());
            actionView.setTag(bean);
            iconView.setImageURI(bean.getIcon());
        }

        /**
         * A drag starts on ACTION_DOWN, without a long press. Returning false leaves the event for
         * the view's normal handling.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    recyclerView.startDrag(SortViewHolder.this);
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    public interface SortListener {
        void onSceneAction(LightSceneDetailBean bean, LightSceneSortItemAdapter adapter);
    }

    private final LayoutInflater inflater;
    private SortListener listener;
    /**
     * Needed by the holders so that a touch on the handle can start a drag on this list.
     */
    private final LightSwipeMenuRecyclerView recyclerView;

    public LightSceneSortItemAdapter(Context context, LightSwipeMenuRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        inflater = LayoutInflater.from(context);
        scenes = new ArrayList<>();
    }

    private List<LightSceneDetailBean> scenes;

    @Override
    public int getItemCount() {
        return scenes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SortViewHolder sortHolder = (SortViewHolder) holder;
        LightSceneDetailBean detailBean = scenes.get(position);
        sortHolder.bind(detailBean);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SortViewHolder(inflater.inflate(R.layout.c0, parent, false), this);
    }

    public void setListener(SortListener l) {
        this.listener = l;
    }

    /**
     * Stores the given list as it is, not a copy. Changes the caller makes to it later are shown
     * after the next notify.
     */
    public void updateData(List<LightSceneDetailBean> bean) {
        this.scenes = bean;
        notifyDataSetChanged();
    }
}
