/*
 * Cursor-backed RecyclerView adapter that lists media albums. Each row shows a downscaled,
 * rotation-corrected cover image, the album name and its media count. swapCursor installs or drops
 * the cursor and notifies the list. getItemCount, getItemId and bindViewHolder read the cursor
 * only while it is non-null and open, and they move it to the requested row before reading. The
 * framework's create and bind hooks delegate to typed helpers, and a row click reports the album's
 * bucket id and display name to the listener.
 */
package com.tuya.smart.gallery.fragment;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;

import java.io.File;

import unnamed.GalleryResources;
import com.calverex.smart.light.album.widget.ImageRotateProcessor;

public class AlbumListAdapter extends RecyclerView.Adapter {

    /**
     * Optional; when it is null at bind time, rows get no click handler. setItemClickListener does
     * not rebind rows, so rows that are already bound keep their old state until they are bound
     * again.
     */
    private AlbumItemClickListener itemClickListener;

    /**
     * Looks up its cover, name and count views once in the constructor; bind then fills them for
     * one album row.
     */
    public static class AlbumViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView coverImage;

        private TextView nameText;

        private TextView countText;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            AppMethodBeat.i(44755);
            coverImage = itemView.findViewById(GalleryResources.id.album_cover_image);
            nameText = itemView.findViewById(GalleryResources.id.album_name);
            countText = itemView.findViewById(GalleryResources.id.album_media_count);
            AppMethodBeat.o(44755);
        }

        public void bind(String coverPath, String name, String count, int orientation) {
            AppMethodBeat.i(44756);
            // The cover is decoded at 40dp square in pixels, for example 120 px at a display
            // density of 3, so thumbnails stay small in memory.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40
                    , coverImage.getResources().getDisplayMetrics());
            // Fresco request built from the file path, with resizing and a post-processor that
            // rotates the image by the cursor's orientation value.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(coverPath)))
                    .setResizeOptions(new ResizeOptions(size, size))
                    .setPostprocessor(new ImageRotateProcessor(Uri.fromFile(new File(coverPath)), orientation))
                    .build();

            PipelineDraweeControllerBuilder controllerBuilder = (PipelineDraweeControllerBuilder)
                    Fresco.newDraweeControllerBuilder()
                            .setImageRequest(request);
            // A fresh controller is built on every bind, so a recycled holder shows the new
            // album's cover.
            AbstractDraweeController controller = controllerBuilder.build();
            coverImage.setController(controller);

            nameText.setText(name);
            countText.setText(count);
            AppMethodBeat.o(44756);
        }

    }

    public interface AlbumItemClickListener {
        void onAlbumClick(String id, String bucketName);
    }

    /**
     * Shared data source for all readers; when it is null or closed, the adapter reports zero
     * rows.
     */
    private Cursor cursor;

    /**
     * Index of the _ID column, set in swapCursor and reset to -1 when the cursor is dropped.
     */
    private int idColumnIndex;

    @NonNull
    public AlbumViewHolder createAlbumViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(44757);
        View view = LayoutInflater.from(parent.getContext())
                .inflate(GalleryResources.layout.album_item_ly, parent, false);
        AlbumViewHolder holder = new AlbumViewHolder(view);
        AppMethodBeat.o(44757);
        return holder;
    }

    public void bindViewHolder(@NonNull final AlbumViewHolder holder, int position) {
        AppMethodBeat.i(44758);
        // If the cursor is missing, closed or cannot move to the row, the holder is left as it
        // was.
        if (isCursorValid(cursor) && cursor.moveToPosition(position)) {
            final String id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
            String coverPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            final String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
            // count is not a MediaStore column name, so the supplied cursor must include a column
            // with that exact name.
            long count = cursor.getLong(cursor.getColumnIndex("count"));
            int orientation = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
            holder.bind(coverPath, name, "" + count, orientation);
            // id and name are captured as finals, so a click reports the values this row was bound
            // with.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppMethodBeat.i(44754);
                        ViewTrackerAgent.onClick(v);
                        itemClickListener.onAlbumClick(id, name);
                        AppMethodBeat.o(44754);
                    }
                });
            }
        }
        AppMethodBeat.o(44758);
    }

    public void setItemClickListener(AlbumItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(44759);
        int count;
        if (isCursorValid(cursor)) {
            count = cursor.getCount();
        } else {
            count = 0;
        }
        AppMethodBeat.o(44759);
        return count;
    }

    @Override
    public long getItemId(int position) {
        AppMethodBeat.i(44760);
        long itemId;
        if (isCursorValid(cursor) && cursor.moveToPosition(position)) {
            itemId = cursor.getLong(idColumnIndex);
        } else {
            itemId = 0;
        }
        AppMethodBeat.o(44760);
        return itemId;
    }

    /**
     * A non-null cursor caches the _ID index, which throws if the column is absent, and then
     * refreshes every row. The previous cursor is not closed here.
     */
    public void swapCursor(Cursor newCursor) {
        AppMethodBeat.i(44761);
        if (newCursor != null) {
            cursor = newCursor;
            idColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);

            notifyDataSetChanged();
        } else {
            // count the old cursor's rows before it is dropped
            notifyItemRangeRemoved(0, getItemCount());
            // Example: if the old cursor held 5 rows, removal of positions 0 to 4 is announced
            // before the field is cleared. If the old cursor was already closed, the count is 0
            // and no removal is announced.
            cursor = null;
            idColumnIndex = -1;
        }
        AppMethodBeat.o(44761);
    }

    private boolean isCursorValid(Cursor cursor) {
        AppMethodBeat.i(44762);
        boolean cursorValid = cursor != null && !cursor.isClosed();
        AppMethodBeat.o(44762);
        return cursorValid;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(44763);
        // The cast holds because onCreateViewHolder only creates AlbumViewHolder instances.
        bindViewHolder((AlbumViewHolder) holder, position);
        AppMethodBeat.o(44763);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(44764);
        AlbumViewHolder holder = createAlbumViewHolder(parent, viewType);
        AppMethodBeat.o(44764);
        return holder;
    }
}
