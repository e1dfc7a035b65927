/*
 * Shows recommended SmartSceneBean cards sized from a width given at construction. Each card's
 * background and add-icon tint come from the scene's colour string. The scene list is kept as
 * passed, and card taps go to an OnRecommendClick listener, which can be set or replaced at any
 * time.
 */
package com.tuya.smart.scene.recommend.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.uispecs.component.AnimCardView;

import java.util.List;

import com.calverex.smart.widget.util.TintDrawableUtil;
public class RecommendDialogAdapter extends RecyclerView.Adapter<RecommendDialogAdapter.SceneViewHolder> {

    private Context context;
    private OnRecommendClick listener;
    private List<SmartSceneBean> scenes;
    /**
     * Card width in pixels, applied on every bind; the card height is derived from it.
     */
    private final int itemWidth;

    public RecommendDialogAdapter(Context context, List<SmartSceneBean> scenes, int itemWidth) {
        this.itemWidth = itemWidth;
        // The list is held by reference, so later changes by the caller show up in getItemCount
        // and in binding.
        this.scenes = scenes;
        this.context = context;
    }

    public void setListener(OnRecommendClick listener) {
        this.listener = listener;
    }

    @Override
    public SceneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.scene_ui_recommend_dialog_item, parent, false);
        return new SceneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SceneViewHolder holder, int position) {
        final SmartSceneBean scene = scenes.get(position);
        ViewGroup.LayoutParams params = holder.card.getLayoutParams();
        params.width = itemWidth;
        // Height is the width divided by 2.15, truncated to an int; for example, 430 gives 200 and
        // 300 gives 139.
        params.height = (int) (params.width / 2.15);
        holder.card.setLayoutParams(params);
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse,
        // and the same string is parsed again for the tint below.
        holder.card.setCardBackgroundColor(Color.parseColor(scene.getColor()));
        // Non-breaking spaces in the name become ordinary spaces, so the title can wrap at them.
        holder.titleView.setText(scene.getName().replaceAll("\u00a0", " "));
        holder.coverImage.setImageURI(scene.getBackground());
        // An empty or null hot count shows three dashes instead.
        holder.hotCountView.setText(TextUtils.isEmpty(scene.getHotCount()) ? "---" : scene.getHotCount());

        // The add icon's drawable must be a LayerDrawable that contains the bitmap_add layer from
        // the biz api resources. Only that layer is tinted with the scene colour.
        LayerDrawable layerDrawable = (LayerDrawable) holder.addIcon.getDrawable();
        Drawable drawable = layerDrawable.findDrawableByLayerId(com.tuya.smart.scene.biz.api.R.id.bitmap_add);
        TintDrawableUtil.tint(drawable, Color.parseColor(scene.getColor()));

        // Logs the tap with ViewTrackerAgent, then passes the bound scene to the listener if one
        // is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (listener != null) {
                    listener.onSceneClick(scene);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return scenes.size();
    }

    /**
     * Looks up the five views once per inflated row, so binding does not search the view tree
     * again.
     */
    class SceneViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView coverImage;
        private TextView titleView;
        private TextView hotCountView;
        private ImageView addIcon;
        private AnimCardView card;

        public SceneViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_scene_background);
            titleView = itemView.findViewById(R.id.tv_scene_title);
            hotCountView = itemView.findViewById(R.id.tv_scene_look);
            addIcon = itemView.findViewById(R.id.iv_scene_add);
            card = itemView.findViewById(R.id.cv_recommend);
        }
    }

    public interface OnRecommendClick {
        void onSceneClick(SmartSceneBean scene);
    }
}
