/*
 * Finds the album row's cover, name and count views once when created; bind then fills them from
 * one AlbumBean.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.gallery.bean.AlbumBean;

/**
 * A row of the gallery picker's album list: the album's cover (its newest picture, or video), name
 * and file count.
 */
public class AlbumViewHolder extends RecyclerView.ViewHolder {

    private final SimpleDraweeView coverImage;
    private final TextView nameText;
    private final TextView countText;

    public AlbumViewHolder(@NonNull View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(GalleryResources.id.album_cover_image);
        nameText = itemView.findViewById(GalleryResources.id.album_name);
        countText = itemView.findViewById(GalleryResources.id.album_media_count);
    }

    public void bind(AlbumBean album) {
        // An album whose cover is a video has no image URI, so the cover falls back to its video
        // URI.
        coverImage.setImageURI(album.getImgUri() != null ? album.getImgUri() : album.getVideoUri());
        nameText.setText(album.getBucketDisplayName());
        countText.setText(album.getCount());
    }
}
