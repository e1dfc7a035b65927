/*
 * Binds a list of scene beans into grid cells, each showing a background image, a name, a
 * white-tinted cover icon, a solid color block and a gradient that fades from that color to
 * transparent. Each cell view is inflated once and then recycled, with a ViewHolder stored as the
 * view's tag. Card taps are reported by position to the CardClick listener, which is read when the
 * tap happens, so it can be set before or after cells are built.
 */
package com.tuya.smart.scene.ui.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.uispecs.component.AnimCardView;

import java.util.List;

import com.calverex.smart.uispecs.component.util.ViewUtil;
import unnamed.R;

public class HomeSceneGridAdapter extends BaseAdapter {
    private Context                context;
    /**
     * Held as given, not copied, so getCount and getView see later changes the caller makes to
     * this list.
     */
    private List<SmartSceneBean>   sceneList;
    private HomeSceneGridAdapter.CardClick cardClickListener;

    public HomeSceneGridAdapter(Context context, List<SmartSceneBean> sceneList) {
        this.context = context;
        this.sceneList = sceneList;
    }

    @Override
    public int getCount() {
        return sceneList.size();
    }

    @Override
    public Object getItem(int position) {
        return sceneList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when items are inserted or
        // removed.
        return position;
    }

    /**
     * @param position item position
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are reused, so every field set below must be set on each call; background and icon
        // are cleared when the bean has none.
        SmartSceneBean bean = sceneList.get(position);
        ViewHolder viewHolder;
        View view = null;
        // A null convertView means a fresh cell that needs inflating and view lookups; otherwise
        // the holder comes back from the tag, which only this adapter sets.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.scene_home_list_item, null);
            viewHolder.sceneBg = (SimpleDraweeView) view.findViewById(R.id.scene_bg);
            viewHolder.sceneName = (TextView) view.findViewById(R.id.sceneName);
            viewHolder.itemLayout = (AnimCardView) view.findViewById(R.id.itemLay);
            viewHolder.colorView = (View) view.findViewById(R.id.view_color);
            viewHolder.gradientView = (View)view.findViewById(R.id.view_gradient);
            viewHolder.iconView = (SimpleDraweeView)view.findViewById((R.id.sdv_icon));
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder)view.getTag();
        }
        if (!TextUtils.isEmpty(bean.getBackground())) {
            Uri        parse = Uri.parse(bean.getBackground());
            viewHolder.sceneBg.setImageURI(parse);
        } else {
            viewHolder.sceneBg.setImageURI((Uri) null);
        }
        viewHolder.sceneName.setText(bean.getName());
        if (!TextUtils.isEmpty(bean.getCoverIcon())) {
            Uri        icon_parse = Uri.parse(bean.getCoverIcon());
            viewHolder.iconView.setImageURI(icon_parse);
            viewHolder.iconView.setColorFilter(Color.WHITE);
        } else {
            viewHolder.iconView.setImageURI((Uri) null);
        }
        // The cover color is stored without a leading '#', and an empty value falls back to a
        // fixed hex color. Color.parseColor throws IllegalArgumentException if the joined string
        // is not a valid #RRGGBB or #AARRGGBB value, for example when the stored value already
        // starts with '#'.
        String color = TextUtils.isEmpty(bean.getCoverColor()) ? "#"+"63A993":"#"+bean.getCoverColor();
        viewHolder.colorView.setBackgroundColor(Color.parseColor(color));
        // The gradient runs from the cover color on the left to the transparent color resource on
        // the right.
        int[] colors = {Color.parseColor(color), context.getResources().getColor(R.color
                .transparent)};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation
                .LEFT_RIGHT, colors);
        viewHolder.gradientView.setBackground(gradientDrawable);
        // A new listener is attached on every bind, so the captured position always matches the
        // bean now shown in a recycled cell.
        ViewUtil.setOnClickListener(viewHolder.itemLayout, (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Without a listener, a tap is only passed to the tracker.
                if (cardClickListener != null) {
                    cardClickListener.onCardClick(position);
                }
            }
        }));
        return view;
    }

    public void setCardClickListener(CardClick listener) {
        this.cardClickListener = listener;
    }

    /**
     * Keeps the child views found once per inflated cell, so a recycled cell skips findViewById.
     */
    public static class ViewHolder {
        private SimpleDraweeView sceneBg;
        private TextView         sceneName;
        private AnimCardView itemLayout;
        private View             colorView;
        private View gradientView;
        private SimpleDraweeView iconView;
    }

    /**
     * The position is an index into this adapter's own list. The pager adapter maps it back to a
     * bean on the right page.
     */
    public interface CardClick {
        void onCardClick(int position);
    }
}
