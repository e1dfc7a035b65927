/*
 * Shows a list of SmartSceneBean scenes as cells, each with a cover icon, a colored background and
 * the scene name, and reports taps through HomeManualClickListener. setItems replaces the list and
 * redraws every cell, onBindViewHolder reads the bean at the given position, and ManualViewHolder
 * looks up the four views once per cell. SceneHomeRecommendAdapter creates one of these for each
 * manual section it binds.
 */
package com.tuya.smart.scene.ui.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.biz.ui.R;

import java.util.ArrayList;
import java.util.List;

import com.calverex.smart.uispecs.component.util.ViewUtil;
public class SceneHomeManualAdapter extends RecyclerView.Adapter<SceneHomeManualAdapter.ManualViewHolder> {

    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before setItems; setItems then keeps the caller's
     * list reference.
     */
    private List<SmartSceneBean> items = new ArrayList<>();
    private HomeManualClickListener clickListener;

    public interface HomeManualClickListener {
        void onSceneClick(SmartSceneBean scene, int position);
    }

    public SceneHomeManualAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<SmartSceneBean> items) {
        this.items = items;
        // Rebinds every cell, because old and new lists are not compared.
        notifyDataSetChanged();
    }

    public void setClickListener(HomeManualClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @NonNull
    @Override
    public ManualViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.scene_home_manual_recommend_item, parent, false);
        return new ManualViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ManualViewHolder holder, int position) {
        // Binding does nothing for a null or empty list.
        if(items != null && items.size() >0) {
            final SmartSceneBean scene = items.get(position);
            // When the cover icon is empty the view's image is cleared, so a recycled holder
            // does not show another scene's icon.
            if(!TextUtils.isEmpty(scene.getCoverIcon())) {
                Uri uri = Uri.parse(scene.getCoverIcon());
                holder.icon.setImageURI(uri);
                // The white tint is applied only when an icon URL exists.
                holder.icon.setColorFilter(Color.WHITE);
            } else {
                holder.icon.setImageURI((Uri) null);
            }
            // The cast needs the mask's background to be a GradientDrawable and throws otherwise;
            // only its fill color is changed.
            GradientDrawable sceneBackground = (GradientDrawable)holder.mask.getBackground();
            sceneBackground.setColor(parseColor(scene.getCoverColor()));
            holder.title.setText(scene.getName());
            ViewUtil.setOnSafeClickListener(holder.item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if(clickListener != null) {
                        // position is the one captured at bind time, the index in this adapter's
                        // list.
                        clickListener.onSceneClick(scene, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private int parseColor(String color) {
        // Prefixes '#' to the stored hex, so "FF8800" becomes "#FF8800"; a null or empty value
        // uses a fixed default. Color.parseColor throws IllegalArgumentException for a value it
        // cannot read.
        return Color.parseColor(TextUtils.isEmpty(color) ? "#"+"63A993" : "#" + color);
    }

    public static class ManualViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private View item;
        private View mask;
        private SimpleDraweeView icon;


        public ManualViewHolder(@NonNull View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_scene_title);
            item = itemView.findViewById(R.id.rl_item);
            mask = itemView.findViewById(R.id.view_mask);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.iv_scene_icon);
        }
    }
}
