/*
 * Shows the scene home's recommendations as sections, one row per SceneSection. TYPE_SMART rows
 * are a card with icon, name and delete button; any other type is a row holding a two-column grid
 * of manual scenes run by a nested SceneHomeManualAdapter. getItemViewType reads each section's
 * type, and both onCreateViewHolder and onBindViewHolder branch on that same value, so holder
 * class and binding code match. Taps and deletes go to HomeRecommendClickListener, and when
 * statService is set, bind and click events are logged with SceneTrackParams built from the scene.
 */
package com.tuya.smart.scene.ui.widget.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.biz.ui.R;
import com.calverex.smart.statapi.StatService;

import java.util.List;
import java.util.Locale;

import com.calverex.smart.uispecs.component.util.Utils;
import androidx.core.content.ContextCompat;
import unnamed.SceneSection;
import unnamed.SceneTrackParams;
import unnamed.ShadowUtils;
import com.calverex.smart.uispecs.component.util.ViewUtil;
public class SceneHomeRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SceneSection> sections;
    private HomeRecommendClickListener clickListener;
    private StatService statService;

    public interface HomeRecommendClickListener {
        void onSceneClick(SmartSceneBean scene, int position);
        void onSceneDelete(SmartSceneBean scene, int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than TYPE_SMART gets the manual list layout.
        if(viewType == SceneSection.TYPE_SMART) {
            View view = LayoutInflater.from(context).inflate(R.layout.scene_home_smart_recommend_item, parent, false);
            return new SmartViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.scene_home_manual_list, parent, false);
            return new ManualListViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if(getItemViewType(position) == SceneSection.TYPE_SMART) {
            // The same holder is bound once for each scene in the section, in list order, and the
            // bind-time stat event below is sent for each scene.
            for(final SmartSceneBean sceneBean : sections.get(position).getScenes()) {
                SmartViewHolder smartViewHolder = (SmartViewHolder)holder;
                // The name's measured width, capped at Utils.dp2px(context, 220), becomes the
                // TextView width. If the cap is 440px, a 300px name gets 300px and a 600px name
                // gets 440px.
                int tvWidth = (int) smartViewHolder.content.getPaint().measureText(sceneBean.getName());
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) smartViewHolder.content.getLayoutParams();
                params.width =Math.min(tvWidth, Utils.dp2px(context, 220));
                // The English locale gets a top margin of dp2px(2) and a line spacing multiplier
                // of 0.8; other locales get a top margin of dp2px(4) and keep their spacing.
                if (Locale.getDefault().getLanguage().equals("en")) {
                    params.topMargin = Utils.dp2px(context, 2);
                    smartViewHolder.content.setLineSpacing(0, 0.8f);
                } else {
                    params.topMargin = Utils.dp2px(context, 4);
                }
                smartViewHolder.content.setLayoutParams(params);
                // The icon is set only for a non-empty cover URL; otherwise the view keeps the
                // image it already had.
                if(!TextUtils.isEmpty( sceneBean.getCoverIcon())) {
                    Uri uri = Uri.parse(sceneBean.getCoverIcon());
                    smartViewHolder.icon.setImageURI(uri);
                }
                smartViewHolder.content.setText( sceneBean.getName());
                // 设置阴影
                ShadowUtils.applyShadow(smartViewHolder.itemView, ContextCompat.getColor(context, R.color.ty_theme_color_b3), context.getResources().getDimensionPixelOffset(R.dimen.ty_theme_dimen_c3_3),
                        ContextCompat.getColor(context, R.color.scene_shadow_color), context.getResources().getDimensionPixelOffset(R.dimen.dp_4),
                        context.getResources().getDimensionPixelOffset(R.dimen.dp_0), context.getResources().getDimensionPixelOffset(R.dimen.dp_1));
                // Listeners are attached only if a click listener exists at bind time, and each
                // callback checks it again when tapped.
                if(clickListener != null) {
                    ViewUtil.setOnSafeClickListener(smartViewHolder.itemView, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewTrackerAgent.onClick(v);
                            if (clickListener != null) {
                                // position is the section's adapter position captured at bind
                                // time, not an index inside the section's scene list.
                                clickListener.onSceneClick(sceneBean, position);
                                // The click stat is sent after the callback and only in the
                                // non-null listener branch.
                                if(statService!=null){
                                    statService.event("ty_GZQvmAlmoh3CM9eb2nvvrXOmaCnD7IOD", SceneTrackParams.create("home","1",sceneBean));
                                }
                            }
                        }
                    });
                    ViewUtil.setOnSafeClickListener(smartViewHolder.delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewTrackerAgent.onClick(v);
                            if (clickListener != null) {
                                clickListener.onSceneDelete(sceneBean, position);
                            }
                        }
                    });
                }
                if(statService!=null){
                    statService.event("ty_4uwJR4BCDofrJ2L0LsvYnIAzsVUFm9j0", SceneTrackParams.create("smart","1",sceneBean));
                }
            }
        } else {
            List<SmartSceneBean> list = sections.get(position).getScenes();
            ManualListViewHolder manualholder = (ManualListViewHolder) holder;
            // A new GridLayoutManager and adapter are made on every bind of this row, so the
            // nested grid is rebuilt from the section's current scene list.
            GridLayoutManager manager = new GridLayoutManager(context, 2);
            manualholder.recyclerView.setLayoutManager(manager);
            SceneHomeManualAdapter adapter = new SceneHomeManualAdapter(context);
            adapter.setItems(list);
            adapter.setClickListener(new SceneHomeManualAdapter.HomeManualClickListener() {
                @Override
                public void onSceneClick(SmartSceneBean scene, int position) {
                    if(clickListener != null) {
                        // Forwards the position within the nested grid, which indexes the
                        // section's scene list rather than the outer list.
                        clickListener.onSceneClick(scene, position);
                    }
                }
            });
            manualholder.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind comes only from each section's own type value.
        return sections.get(position).getType();
    }

    public static class SmartViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView icon;
        private TextView content;
        private ImageView delete;

        public SmartViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = (SimpleDraweeView)itemView.findViewById(R.id.iv_scene_icon);
            content = (TextView)itemView.findViewById(R.id.tv_scene_content);
            delete = (ImageView)itemView.findViewById(R.id.iv_scene_delete);
        }
    }

    public static class ManualListViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;

        public ManualListViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_manuals);
        }
    }
}
