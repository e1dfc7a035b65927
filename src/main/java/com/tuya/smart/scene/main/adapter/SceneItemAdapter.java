package com.tuya.smart.scene.main.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.biz.api.R;
import com.tuya.smart.uibizcomponents.recommendCard.TYRecommendCardItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a flat list in which a scene with null actions renders as a section title and every other
 * scene renders as a recommend card.
 */
public class SceneItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SmartSceneBean> items = new ArrayList<>();

    public void setRecommendClickListener(RecommendClickListener recommendClickListener) {
        this.recommendClickListener = recommendClickListener;
    }

    private RecommendClickListener recommendClickListener;

    /**
     * The list is used as given, not copied. A null list makes getItemCount throw.
     */
    public void setItems(List<SmartSceneBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_item_title, parent, false);
            return new TitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_ui_house_recommend_item, parent, false);
            return new RecommendViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int itemType = getItemViewType(position);
        // The view type already called getActions on this bean, so the null check below can never
        // be false once we get here.
        final SmartSceneBean sceneBean = items.get(position);
        if (itemType == 0) {
            ((TitleViewHolder) holder).titleView.setText(sceneBean.getName());
        } else {
            RecommendViewHolder viewHolder = (RecommendViewHolder) holder;
            if (sceneBean != null) {
                viewHolder.cardView.setTitle(sceneBean.getName());
                // Color.parseColor throws IllegalArgumentException on a null or malformed color,
                // so every card bean needs a valid color string.
                viewHolder.cardView.setBackgroundColor(Color.parseColor(sceneBean.getColor()));
                viewHolder.cardView.setBackgroundImageURI(sceneBean.getBackground());
                viewHolder.cardView.setRightTopIcon(viewHolder.cardView.getResources().getString(R.string.smart_card_add_IC3_N1));
                // A missing hot count shows as "---" next to the fire icon.
                String hotCount = TextUtils.isEmpty(sceneBean.getHotCount()) ? "---" : sceneBean.getHotCount();
                viewHolder.cardView.setSceneLookIconFont(viewHolder.cardView.getResources().getString(R.string.smart_card_fire_IC1_N3) + hotCount);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        if (recommendClickListener != null) {
                            // The captured position can go stale if items are moved without a full
                            // rebind.
                            recommendClickListener.onRecommendClick(sceneBean, position);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Title rows depend only on actions being null. An empty actions list still gives a card.
        if (items.get(position).getActions() == null) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_scene_title);
        }
    }

    static class RecommendViewHolder extends RecyclerView.ViewHolder {

        private TYRecommendCardItemView cardView;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            cardView = (TYRecommendCardItemView) itemView.findViewById(R.id.recommend_card);
        }
    }

    public interface RecommendClickListener {
        void onRecommendClick(SmartSceneBean bean, int position);
    }
}
