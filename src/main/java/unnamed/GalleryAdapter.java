/*
 * Shows a list of media beans as a grid whose cells are made square from the parent's width, and
 * wires each cell to the shared singleton pick managers. setItems replaces the whole list. Binding
 * decides for each bean whether it is a video (it has a video URI) or a picture. A picture's check
 * box adds or removes its image URI string in GalleryPickManager's selection, and a tap on a cell
 * goes to the matching manager's listener.
 */
package unnamed;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.gallery.bean.GalleryBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.gallery.fragment.manager.GalleryPickManager;
import com.tuya.smart.gallery.fragment.manager.VideoPickManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery picker's grid of pictures and videos (square cells, spanCount a row). A tap on a
 * picture previews it through the pick manager's listener and its check box picks it (up to the
 * manager's maximum); a tap on a video picks that video through the video pick manager.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    private final int spanCount;
    /**
     * The adapter keeps its own list: setItems clears and refills it, so later changes to the
     * caller's list don't reach the grid.
     */
    private final List<GalleryBean> items = new ArrayList<>();

    public GalleryAdapter(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setItems(List<GalleryBean> beans) {
        items.clear();
        items.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public GalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item_ly, parent, false);
        // The cell height is the parent's width split by spanCount; for example, 1080 px over 4
        // gives 270. The max keeps a spanCount of 0 from dividing by zero. A parent that hasn't
        // been measured yet (width 0) leaves the layout's own height in place.
        int side = parent.getWidth() / Math.max(spanCount, 1);
        if (side > 0) {
            view.getLayoutParams().height = side;
        }
        return new GalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryViewHolder holder, int position) {
        GalleryBean bean = items.get(position);
        boolean video = bean.getVideoUri() != null;
        // A video without an image URI uses its video URI as the cover.
        Uri cover = bean.getImgUri() != null ? bean.getImgUri() : bean.getVideoUri();
        holder.image.setImageURI(cover);
        // Holders are recycled, so the old listener is dropped before the box is set; otherwise
        // setChecked would run the previous bean's add or remove.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setVisibility(video ? View.GONE : View.VISIBLE);
        GalleryPickManager pickManager = GalleryPickManager.getInstance();
        String key = String.valueOf(bean.getImgUri());
        holder.check.setChecked(!video && pickManager.isSelected(key));
        // Once the manager's limit is reached, the tick is undone so the box matches the
        // selection.
        holder.check.setOnCheckedChangeListener((button, checked) -> {
            if (!checked) {
                pickManager.removeImage(key);
            } else if (pickManager.canAddMore()) {
                pickManager.addImage(key, bean);
            } else {
                button.setChecked(false);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (video) {
                VideoPickManager.VideoPickListener listener = VideoPickManager.getInstance().getPickListener();
                if (listener != null) {
                    listener.onVideoPicked(bean);
                }
            } else if (pickManager.getPickListener() != null) {
                pickManager.getPickListener().onGalleryPicked(bean);
            }
        });
    }

    static class GalleryViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView image;
        final CheckBox check;

        GalleryViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.gallery_item_image);
            check = itemView.findViewById(R.id.gallery_item_check);
        }
    }
}
