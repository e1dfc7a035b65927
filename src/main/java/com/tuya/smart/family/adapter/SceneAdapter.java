/*
 * Shows scene entries in a RecyclerView. Each row draws the scene's name, a selected or unselected
 * icon taken from its auth flag, a background image or a default shape, and a color swatch with a
 * left-to-right fade from that color to transparent. Tapping a row's background flips that bean's
 * auth flag in place, rebinds the row and then tells an optional listener, so callers read the
 * choices back through getSceneList. toSceneItems wraps raw beans for setSceneList, and
 * setSceneList sends no change notification, so the caller must refresh the adapter after calling
 * it.
 */
package com.tuya.smart.family.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.family.base.api.bean.SceneAuthBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources2;

public class SceneAdapter extends RecyclerView.Adapter<SceneAdapter.SceneViewHolder> {

    /**
     * Wraps one bean per row; the reference is final, but the bean itself is mutable and its auth
     * flag is flipped by clicks.
     */
    public static class SceneItem {
        public final SceneAuthBean authBean;

        public SceneItem(SceneAuthBean authBean) {
            this.authBean = authBean;
        }
    }

    /**
     * Starts empty, so getItemCount returns 0 until setSceneList supplies data.
     */
    private List<SceneItem> sceneList = new ArrayList<>();
    private Context context;

    public SceneAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public SceneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root, View.inflate ignores the layout params declared on the item's root
        // view.
        SceneViewHolder sceneViewHolder = new SceneViewHolder(View.inflate(
                context, AppResources2.layout.family_recycle_item_scene, null));
        return sceneViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SceneViewHolder holder, int position) {
        SceneAuthBean sceneBean = sceneList.get(position).authBean;
        holder.nameText.setText(sceneBean.getName());
        // Guarded because findViewById returns null if the inflated layout has no iv_check view,
        // in which case the row shows no selection icon.
        if (holder.checkIcon != null) {
            holder.checkIcon.setImageResource(sceneBean.isAuth()
                    ? AppResources2.drawable.family_scene_selected : AppResources2.drawable.family_scene_unselected);
        }
        // A non-empty background string is parsed as a URI and loaded by the drawee view; null or
        // empty falls back to the local default drawable.
        if (!TextUtils.isEmpty(sceneBean.getBackground())) {
            Uri bg = Uri.parse(sceneBean.getBackground());
            holder.sceneBg.setImageURI(bg);
        } else {
            holder.sceneBg.setActualImageResource(AppResources2.drawable.family_scene_shape_default_bg);
        }
        // The bean's color is stored without the leading '#'. For example, "FF8800" becomes
        // "#FF8800". An empty or malformed value makes Color.parseColor throw, which the catch
        // below absorbs by clearing both views' backgrounds.
        String colorStr = "#" + sceneBean.getDisplayColor();
        try {
            holder.colorView.setBackgroundColor(Color.parseColor(colorStr));
            // First color on the left, transparent on the right, so the swatch fades out across
            // the gradient view.
            final int[] colors = {
                    Color.parseColor(colorStr),
                    context.getResources().getColor(AppResources2.color.transparent)
            };
            GradientDrawable drawable = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, colors);
            holder.gradientView.setBackground(drawable);
        } catch (Exception e) {
            e.printStackTrace();
            holder.colorView.setBackground(null);
            holder.gradientView.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        return sceneList.size();
    }

    /**
     * Declared as an inner class so its click listener can reach sceneList, notifyItemChanged and
     * the selection listener of the enclosing adapter.
     */
    public class SceneViewHolder extends RecyclerView.ViewHolder {
        private ImageView checkIcon;
        private TextView nameText;
        private SimpleDraweeView sceneBg;
        private View colorView;
        private View gradientView;

        public SceneViewHolder(@NonNull View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(AppResources2.id.iv_check);
            nameText = itemView.findViewById(AppResources2.id.tv);
            sceneBg = itemView.findViewById(AppResources2.id.scene_bg);
            colorView = itemView.findViewById(AppResources2.id.view_color);
            gradientView = itemView.findViewById(AppResources2.id.view_gradient);
            sceneBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the background toggles the bean's auth flag in place, so
                    // getSceneList reflects the selection. The row is then rebound to redraw its
                    // icon, and the listener is told afterwards, so it sees the updated state.
                    // A click while a layout change is pending has no position and is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    SceneItem sceneItem = sceneList.get(position);
                    sceneItem.authBean.setAuth(!sceneItem.authBean.isAuth());
                    notifyItemChanged(position);
                    if (onSelectionChangeListener != null) {
                        onSelectionChangeListener.onSelectionChanged();
                    }
                }
            });
        }
    }

    /**
     * Returns the adapter's own list, so the auth flags read from it include every toggle made by
     * clicks.
     */
    public List<SceneItem> getSceneList() {
        return sceneList;
    }

    /**
     * Keeps the caller's list as the adapter's backing list; call notifyDataSetChanged afterwards,
     * because nothing here redraws.
     */
    public void setSceneList(List<SceneItem> sceneList) {
        this.sceneList = sceneList;
    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged();
    }

    /**
     * Optional; while null, a click still toggles and redraws the row but notifies no one.
     */
    private OnSelectionChangeListener onSelectionChangeListener;

    public void setOnSelectionChangeListener(OnSelectionChangeListener l) {
        onSelectionChangeListener = l;
    }

    /**
     * A null input yields an empty list. Otherwise beans are wrapped in order and shared rather
     * than copied, so click toggles change the caller's beans.
     */
    public static List<SceneItem> toSceneItems(List<SceneAuthBean> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        List<SceneItem> lst = new ArrayList<>(list.size());
        for (SceneAuthBean sceneAuthBean : list) {
            lst.add(new SceneItem(sceneAuthBean));
        }
        return lst;
    }
}
