/*
 * Lists the music items of one plate in a RecyclerView and keeps at most one selected by music id.
 * Each row binds its icon, name and check mark and stores its item as the view tag. A click reads
 * that tag, selects the item, rebinds the whole list and then tells the listener.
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

import com.calverex.light.android.scene.bean.ThingLightSceneMusicItem;
import com.calverex.smart.light.scene.api.bean.LightSceneMusicBean;
import com.calverex.smart.light.scene.plug.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 灯光音乐适配器: the music items of one plate; the view type is the item's icon display type,
 * and one item at a time is selected.
 */
public class LightSceneMusicAdapter extends RecyclerView.Adapter<LightSceneMusicAdapter.MusicViewHolder> {

    public class MusicViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView imageView;
        ImageView checkIcon;
        TextView nameView;

        public MusicViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.H1);
            checkIcon = itemView.findViewById(R.id.J1);
            nameView = itemView.findViewById(R.id.G2);
            itemView.setOnClickListener(v -> handleClick(v));
        }

        private void handleClick(View view) {
            // The tag set in bindData names the clicked music item. The selection is updated
            // before the listener runs.
            ThingLightSceneMusicItem item = (ThingLightSceneMusicItem) view.getTag();
            setSelectedId(item.getId());
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        }

        public void bindData(ThingLightSceneMusicItem item) {
            // A null icon URL clears the image instead of passing null to Uri.parse.
            imageView.setImageURI(item.getMusicIconUrl() == null ? null : Uri.parse(item.getMusicIconUrl()));
            // Only the row whose id equals selectedId shows the check mark. For example, with
            // selectedId 3, item 3's row is VISIBLE and every other row is GONE.
            checkIcon.setVisibility(item.getId() == selectedId ? View.VISIBLE : View.GONE);
            nameView.setText(item.getName());
            itemView.setTag(item);
        }
    }

    private final Context context;

    private final List<ThingLightSceneMusicItem> musics;

    /**
     * -1 stands for no selection until a click or setSelectedId sets an id.
     */
    private long selectedId = -1L;

    private OnMusicItemClickListener itemClickListener;

    public LightSceneMusicAdapter(Context context, LightSceneMusicBean bean) {
        this.context = context;
        // Copies the plate's items, so later changes to the bean's list don't reach the adapter.
        // Null data gives an empty list.
        this.musics = bean.getData() == null ? new ArrayList<>() : new ArrayList<>(bean.getData());
    }

    public void setOnItemClickListener(OnMusicItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 选中音乐
     */
    public void setSelectedId(long musicId) {
        selectedId = musicId;
        // Rebinds every row, because both the previously selected row and the new one must change
        // their check mark.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows with different icon display types go into separate recycling pools.
        // onCreateViewHolder still inflates the same layout for every type.
        return musics.get(position).getMusicIconDisplayType();
    }

    @Override
    public int getItemCount() {
        return musics.size();
    }

    @NonNull
    @Override
    public MusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MusicViewHolder(View.inflate(context, R.layout.Y, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MusicViewHolder holder, int position) {
        holder.bindData(musics.get(position));
    }

    /**
     * on item click listener
     */
    public interface OnMusicItemClickListener {
        void onItemClick(ThingLightSceneMusicItem item);
    }
}
