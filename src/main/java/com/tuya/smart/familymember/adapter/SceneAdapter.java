/*
 * Lists scenes as tappable cards whose check icon shows each scene bean's auth flag. buildItems
 * wraps the beans one per row in input order, and setItems hands the rows over. onBindViewHolder
 * draws the name, a background image or default drawable, and a color strip taken from the bean's
 * display color. Tapping a card's background view flips that bean's auth flag, rebinds the row and
 * calls the selection listener; the live list from getItemList is how the owner reads the choices
 * back.
 */
package com.tuya.smart.familymember.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.family.base.api.bean.SceneAuthBean;
import com.calverex.smart.family.ui.kit.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorIds;
import unnamed.IconResolver;
import unnamed.LayoutIds;
import unnamed.ViewIds;

public class SceneAdapter extends RecyclerView.Adapter<SceneAdapter.SceneViewHolder> {
    /**
     * Same list object that getItemList returns; the click handler indexes into it by adapter
     * position.
     */
    public List<SceneItem> items = new ArrayList<>();
    public Context context;
    public OnSelectionChangeListener selectionListener;

    public static class SceneItem {
        public final SceneAuthBean bean;

        public SceneItem(SceneAuthBean bean) {
            this.bean = bean;
        }
    }

    public SceneAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public List<SceneItem> getItemList(){
        return items;
    }

    @Override
    public void onBindViewHolder(SceneViewHolder holder, int position) {
        SceneItem item = items.get(position);
        final SceneAuthBean bean = item.bean;

        SceneViewHolder.getTitleView(holder).setText(bean.getName());

        if (SceneViewHolder.getCheckIcon(holder) != null){
            IconResolver.applyCheckState(SceneViewHolder.getCheckIcon(holder),item.bean.isAuth());
        }

        // An empty or null background string falls back to the bundled default shape; otherwise
        // the string is loaded by the drawee view as an image URI.
        if (!TextUtils.isEmpty(item.bean.getBackground())) {
            Uri imageUri = Uri.parse(item.bean.getBackground());
            SceneViewHolder.getBackgroundView(holder).setImageURI(imageUri);
        } else {
            SceneViewHolder.getBackgroundView(holder).setActualImageResource(R.drawable.family_scene_shape_default_bg);
        }

        // The display color is stored without the leading hash, so "3A7BD5" becomes "#3A7BD5" for
        // Color.parseColor; a null value becomes "#null" and fails to parse.
        String colorStr = "#" + bean.getDisplayColor();
        try {
            SceneViewHolder.getColorView(holder).setBackgroundColor(Color.parseColor(colorStr));

            // gradientView gets a left-to-right fade from the scene color to transparent, while
            // colorView above gets the solid color.
            int[] colorArr = new int[]{Color.parseColor(colorStr), context.getResources().getColor(ColorIds.transparent)};
            GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorArr);
            SceneViewHolder.getGradientView(holder).setBackground(bgDrawable);
        } catch (Exception e) {
            e.printStackTrace();
            SceneViewHolder.getColorView(holder).setBackgroundColor(Color.TRANSPARENT);
            SceneViewHolder.getGradientView(holder).setBackground(null);
        }
    }

    @Override
    public SceneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SceneViewHolder(View.inflate(context, LayoutIds.family_recycle_item_scene,null));
    }

    public class SceneViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView checkIcon;
        public SimpleDraweeView backgroundView;
        public View colorView;
        public View gradientView;

        public SceneViewHolder(View itemView) {
            super(itemView);
            checkIcon = (ImageView) itemView.findViewById(ViewIds.iv_check);
            titleView = (TextView) itemView.findViewById(ViewIds.tv);
            backgroundView = (SimpleDraweeView) itemView.findViewById(ViewIds.scene_bg);
            colorView = itemView.findViewById(ViewIds.view_color);
            gradientView = itemView.findViewById(ViewIds.view_gradient);
            // Only the background image takes clicks, not the whole row, and the bean is assumed
            // non-null here.
            backgroundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    int position = getAdapterPosition();
                    // No adapter position means the row is being removed or rebound, so the click
                    // is dropped.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    SceneItem item = items.get(position);
                    item.bean.setAuth(!item.bean.isAuth());
                    getOuterAdapter().notifyItemChanged(position);
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged();
                    }
                }
            });
        }

        public static TextView getTitleView(SceneViewHolder holder) {
            return holder.titleView;
        }

        public static ImageView getCheckIcon(SceneViewHolder holder) {
            return holder.checkIcon;
        }

        public static SimpleDraweeView getBackgroundView(SceneViewHolder holder) {
            return holder.backgroundView;
        }

        public static View getColorView(SceneViewHolder holder) {
            return holder.colorView;
        }

        final SceneAdapter getOuterAdapter() {
            return SceneAdapter.this;
        }

        public static View getGradientView(SceneViewHolder holder) {
            return holder.gradientView;
        }
    }

    /**
     * Null gives an empty list; otherwise each bean becomes one item in the same order. The beans
     * are shared, not copied, so toggling an item changes the caller's bean.
     */
    public static List<SceneItem> buildItems(List<SceneAuthBean> items) {
        if (items == null) {
            return new ArrayList<>();
        }
        List<SceneItem> sceneItems = new ArrayList<>(items.size());
        for (SceneAuthBean bean : items)  {
            sceneItems.add(new SceneItem(bean));
        }
        return sceneItems;
    }

    public interface OnSelectionChangeListener {
        public void onSelectionChanged();
    }

    public void setSelectionListener(OnSelectionChangeListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Only replaces the list; a notifyDataSetChanged call is needed afterwards, as
     * SceneListFragment.setScenes does.
     */
    public void setItems(List<SceneItem> items) {
        this.items = items;
    }
}
