/*
 * Backs the album list. loadAlbums turns a cursor of album rows into AlbumBean objects held in
 * albums, and the RecyclerView callbacks bind each bean to an AlbumViewHolder. Tapping a row
 * reports the view to the click tracker and then passes the bucket id and display name to the
 * registered AlbumItemClickListener.
 */
package com.tuya.smart.gallery.fragment.adapter;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.gallery.bean.AlbumBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.AlbumViewHolder;

public class AlbumListAdapter extends RecyclerView.Adapter<AlbumViewHolder> {

  public interface AlbumItemClickListener {
    /**
     * 单击相册item回调
     *
     * @param bucketId    相册id
     * @param displayName 相册名称
     */
    void onAlbumClicked(@Nullable String bucketId, @Nullable String displayName);
  }

  public List<AlbumBean> albums = new ArrayList<>();

  public AlbumItemClickListener itemClickListener;

  /**
   * A cursor counts as usable only when it is non-null and still open.
   */
  public final boolean isCursorValid(Cursor cursor) {
    return !(cursor == null || cursor.isClosed());
  }

  @Override
  public int getItemCount() {
    return albums.size();
  }

  @Override
  public long getItemId(int position) {
    // Bucket ids must parse as long values, because Long.parseLong throws on null or non-numeric
    // text.
    return Long.parseLong(albums.get(position).getBucketId());
  }

  @Override
  public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
    AlbumBean album = albums.get(position);
    if (album != null) {
      holder.bind(album);
      // The click handler is attached only if a listener exists at bind time. Rows bound before
      // setItemClickListener get no handler until they are rebound.
      if (itemClickListener != null) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            itemClickListener.onAlbumClicked(album.getBucketId(), album.getBucketDisplayName());
          }
        });
      }
    }
  }

  @NonNull
  @Override
  public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.album_item_ly, viewGroup, false);
    return new AlbumViewHolder(view);
  }

  public void setItemClickListener(AlbumItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  /**
   * A valid cursor replaces all albums and is closed here, so the caller must not reuse it. A null
   * or closed cursor only signals removal and clears the list.
   */
  public void loadAlbums(Cursor cursor) {
    if (isCursorValid(cursor)) {
      albums.clear();

      // Each row is read by column name, so the cursor must carry every column used below,
      // including the _count, fileColumnsImageId and fileColumnsVideoUri aliases.
      while (cursor.moveToNext()) {
        AlbumBean bean = new AlbumBean();
        bean.setBucketId(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)));
        bean.setBucketDisplayName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));
        bean.setCount(cursor.getString(cursor.getColumnIndex("_count")));
        bean.setMediaType(cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)));
        bean.setOrientation(cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.ORIENTATION)));

        String imgId = cursor.getString(cursor.getColumnIndex("fileColumnsImageId"));
        // The image Uri is built by appending the id to the external images content Uri, e.g. id
        // 42 becomes its last path segment. Empty ids leave imgUri unset.
        if (!TextUtils.isEmpty(imgId)) {
          bean.setImgUri(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imgId));
        }

        String videoUri = cursor.getString(cursor.getColumnIndex("fileColumnsVideoUri"));
        if (!TextUtils.isEmpty(videoUri)) {
          bean.setVideoUri(Uri.parse(videoUri));
        }

        albums.add(bean);
      }
      cursor.close();

      // The whole list is replaced, so a full data-set change is signalled rather than item
      // ranges.
      notifyDataSetChanged();
    } else {
      // The count is taken before clearing so the removal covers the old rows; for example, 5
      // albums removes positions 0 to 4.
      int removedCount = getItemCount();
      albums.clear();
      notifyItemRangeRemoved(0, removedCount);
    }
  }
}
