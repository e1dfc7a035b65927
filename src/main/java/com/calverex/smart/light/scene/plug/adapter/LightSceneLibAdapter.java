/*
 * Lists the scenes of one library plate in a RecyclerView and keeps at most one selected by scene
 * id. Each row binds its icon, name and check mark and stores its item as the view tag. A click
 * reads that tag, selects the item, rebinds the whole list and then tells the listener.
 */
package com.calverex.smart.light.scene.plug.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.light.android.scene.bean.ThingLightSceneCustomItem;
import com.calverex.smart.light.scene.api.bean.LightSceneLibBean;
import com.calverex.smart.light.scene.plug.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 灯光场景库适配器: the scenes of one library plate; the view type is the scene's icon display
 * type, and one scene at a time is selected.
 */
public class LightSceneLibAdapter extends RecyclerView.Adapter<LightSceneLibAdapter.SceneViewHolder> {

    public class SceneViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView imageView;
        ImageView checkIcon;
        TextView nameView;

        public SceneViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.H1);
            checkIcon = itemView.findViewById(R.id.J1);
            nameView = itemView.findViewById(R.id.G2);
            itemView.setOnClickListener(v -> handleClick(v));
        }

        private void handleClick(View view) {
            // The tag set in bindData names the clicked scene. The selection is updated before the
            // listener runs.
            ThingLightSceneCustomItem item = (ThingLightSceneCustomItem) view.getTag();
            setSelectedId(item.getSceneId());
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        }

        public void bindData(ThingLightSceneCustomItem item) {
            // A null icon clears the image instead of passing null to Uri.parse.
            imageView.setImageURI(item.getIcon() == null ? null : Uri.parse(item.getIcon()));
            // Only the row whose id equals selectedId shows the check mark. For example, with
            // selectedId 7, scene 7's row is VISIBLE and every other row is GONE.
            checkIcon.setVisibility(item.getSceneId() == selectedId ? View.VISIBLE : View.GONE);
            nameView.setText(item.getSceneName());
            itemView.setTag(item);
        }
    }

    private final Context context;

    private final List<ThingLightSceneCustomItem> scenes;

    /**
     * -1 stands for no selection until a click or setSelectedId sets an id.
     */
    private long selectedId = -1L;

    private OnSceneItemClickListener itemClickListener;

    public LightSceneLibAdapter(Context context, LightSceneLibBean bean) {
        this.context = context;
        // Copies the plate's scenes, so later changes to the bean's list don't reach the adapter.
        // Null data gives an empty list.
        this.scenes = bean.getData() == null ? new ArrayList<>() : new ArrayList<>(bean.getData());
    }

    public void setOnItemClickListener(OnSceneItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 选中场景
     */
    public void setSelectedId(long sceneId) {
        selectedId = sceneId;
        // Rebinds every row, because both the previously selected row and the new one must change
        // their check mark.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows with different icon display types go into separate recycling pools.
        // onCreateViewHolder still inflates the same layout for every type.
        return scenes.get(position).getSceneIconDisplayType();
    }

    @Override
    public int getItemCount() {
        return scenes.size();
    }

    @NonNull
    @Override
    public SceneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SceneViewHolder(View.inflate(context, R.layout.Y, null));
    }

    @Override
    public void onBindViewHolder(@NonNull SceneViewHolder holder, int position) {
        holder.bindData(scenes.get(position));
    }

    /**
     * on item click listener
     */
    public interface OnSceneItemClickListener {
        void onItemClick(ThingLightSceneCustomItem item);
    }
}
