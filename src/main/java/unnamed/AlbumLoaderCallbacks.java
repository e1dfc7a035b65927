/*
 * The loader's query picks the gallery's media files in MediaStore, newest added first. When it
 * finishes, the rows are folded into one row per bucket, which goes to the adapter as a
 * MatrixCursor. A reset or an unusable cursor hands the adapter null instead.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.tuya.smart.gallery.fragment.adapter.AlbumListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the album list of the gallery picker: the MediaStore files that the gallery shows (the
 * same types and video length), grouped by bucket in the order of their newest file, each with its
 * file count and its newest file as cover, in the columns that AlbumListAdapter.loadAlbums reads.
 */
public class AlbumLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The column order must match the row arrays built in onLoadFinished: bucket id, bucket name,
     * file count, media type, orientation, image id and video URI.
     */
    private static final String[] ALBUM_COLUMNS = {MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "_count", MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.ORIENTATION, "fileColumnsImageId", "fileColumnsVideoUri"};

    private final Context context;
    private final AlbumListAdapter adapter;
    private final ArrayList<String> imageTypes;
    private final int videoMaxLength;
    private final boolean showImage;
    private final boolean showVideo;

    /**
     * A null flag counts as false, so that media kind is not shown.
     */
    public AlbumLoaderCallbacks(Context context, AlbumListAdapter adapter, ArrayList<String> imageTypes,
                                int videoMaxLength, Boolean showImage, Boolean showVideo) {
        this.context = context;
        this.adapter = adapter;
        this.imageTypes = imageTypes;
        this.videoMaxLength = videoMaxLength;
        this.showImage = Boolean.TRUE.equals(showImage);
        this.showVideo = Boolean.TRUE.equals(showVideo);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        List<String> values = new ArrayList<>();
        // Whatever MediaSelection.build adds to values becomes the query's selection arguments, in
        // that order.
        String selection = MediaSelection.build(imageTypes, videoMaxLength, showImage, showVideo, values);
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.BUCKET_ID, MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.ORIENTATION};
        // Sorting by DATE_ADDED descending makes each bucket's first row its newest file, which
        // the grouping below takes as the album's cover.
        return new CursorLoader(context, MediaStore.Files.getContentUri("external"), projection, selection,
                values.toArray(new String[0]), MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // A missing or closed cursor cannot be read, so the adapter is cleared instead.
        if (cursor == null || cursor.isClosed()) {
            adapter.loadAlbums(null);
            return;
        }
        Map<String, Object[]> albums = new LinkedHashMap<>();
        // Rewinds first, so a cursor that was already read, for example one delivered again, is
        // read from its first row.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            String bucketId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_ID));
            Object[] row = albums.get(bucketId);
            // A bucket seen before only gains a count. For example, with rows in buckets A, B, A,
            // album A gets 2 and B gets 1, kept in the order A, B.
            if (row != null) {
                row[2] = (Integer) row[2] + 1;
                continue;
            }
            int type = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE));
            boolean video = type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            String fileId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            // Only the first, newest file of a bucket fills the row. A picture fills the image id;
            // a video instead gets a file URI built from its path.
            albums.put(bucketId, new Object[]{bucketId,
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)), 1, type,
                    cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.ORIENTATION)),
                    video ? null : fileId, video ? Uri.fromFile(new File(path)).toString() : null});
        }
        MatrixCursor grouped = new MatrixCursor(ALBUM_COLUMNS, albums.size());
        for (Object[] row : albums.values()) {
            // The count is kept as an Integer while counting and is turned into text only when the
            // row is added.
            row[2] = String.valueOf(row[2]);
            grouped.addRow(row);
        }
        adapter.loadAlbums(grouped);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // The loader's cursor is going away, so the adapter must stop using the grouped data.
        adapter.loadAlbums(null);
    }
}
