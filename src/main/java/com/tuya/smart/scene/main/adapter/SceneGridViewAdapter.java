/*
 * Adapts one list of scenes to grid cells, each showing a background image, a name and a setting
 * icon. Views are reused through a holder kept in each view's tag. A tap on a cell's setting icon
 * is reported to the optional SettingClickListener with that cell's position.
 */
package com.tuya.smart.scene.main.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.biz.api.R;

import java.util.List;

public class SceneGridViewAdapter extends BaseAdapter {

    private SettingClickListener settingClickListener;

    public interface SettingClickListener {
        void onSettingClick(int position);
    }

    private List<SmartSceneBean> items;
    private Context context;

    /**
     * Keeps the given list itself, so the count and items follow later changes to that list.
     */
    public SceneGridViewAdapter(Context context, List<SmartSceneBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        GridItemViewHolder holder;
        // A non-null view is taken to be one built here, so its tag is cast to the holder without
        // a check.
        if (view == null) {
            holder = new GridItemViewHolder();
            view = View.inflate(context, R.layout.scene_grid_item_manaul, null);
            holder.backgroundImage = (SimpleDraweeView) view.findViewById(R.id.scene_bg);
            holder.nameView = (TextView) view.findViewById(R.id.scene_name);
            holder.settingIcon = (ImageView) view.findViewById(R.id.scene_setting);
            view.setTag(holder);
        } else {
            holder = (GridItemViewHolder) view.getTag();
        }
        SmartSceneBean sceneBean = items.get(position);
        // An empty background clears the recycled view's previous image.
        if (!TextUtils.isEmpty(sceneBean.getBackground())) {
            Uri uri = Uri.parse(sceneBean.getBackground());
            holder.backgroundImage.setImageURI(uri);
        } else {
            holder.backgroundImage.setImageURI((Uri) null);
        }
        holder.nameView.setText(sceneBean.getName());
        // The listener is rebuilt on each bind so the position it captures matches the item now
        // shown in the reused view.
        holder.settingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Before setSettingClickListener is called, icon taps are ignored.
                if (settingClickListener != null) {
                    settingClickListener.onSettingClick(position);
                }
            }
        });

        return view;
    }

    /**
     * It can be replaced at any time; existing cell listeners read the field when tapped, so they
     * use the newest value.
     */
    public void setSettingClickListener(SettingClickListener settingClickListener) {
        this.settingClickListener = settingClickListener;
    }

    public static class GridItemViewHolder {
        private TextView nameView;
        private SimpleDraweeView backgroundImage;
        private ImageView settingIcon;
    }
}
