/*
 * Builds the MediaStore query for the grid and turns its rows into GalleryBean items for
 * GalleryAdapter. onCreateLoader asks MediaSelection for the type filter and its arguments,
 * narrows the filter to one bucket, and requests the columns that onLoadFinished then reads. A
 * finished load or a reset replaces the adapter's items.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.calverex.smart.gallery.bean.GalleryBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the gallery grid from the MediaStore: the pictures (of the chosen types, when given) when
 * pictures are shown, and the videos no longer than videoMaxLength ms when videos are shown, of one
 * bucket ("-1": all), newest first, into the adapter.
 */
public class GalleryLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    private final Context context;
    private final String bucketId;
    private final ArrayList<String> imageTypes;
    private final GalleryAdapter adapter;
    private final int videoMaxLength;
    private final boolean showImage;
    private final boolean showVideo;

    public GalleryLoaderCallbacks(Context context, String bucketId, ArrayList<String> imageTypes,
                                  GalleryAdapter adapter, int videoMaxLength, Boolean showImage, Boolean showVideo) {
        this.context = context;
        this.bucketId = bucketId;
        this.imageTypes = imageTypes;
        this.adapter = adapter;
        this.videoMaxLength = videoMaxLength;
        // A null flag counts as false.
        this.showImage = Boolean.TRUE.equals(showImage);
        this.showVideo = Boolean.TRUE.equals(showVideo);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        List<String> values = new ArrayList<>();
        // build fills values with the arguments for its own placeholders, so the bucket id added
        // below lines up after them.
        String selection = MediaSelection.build(imageTypes, videoMaxLength, showImage, showVideo, values);
        if (bucketId != null && !"-1".equals(bucketId)) {
            // The parentheses keep any OR inside the built selection from binding to the bucket
            // test.
            selection = "(" + selection + ") AND " + MediaStore.Files.FileColumns.BUCKET_ID + "=?";
            values.add(bucketId);
        }
        // These are the columns read in onLoadFinished; getColumnIndexOrThrow there fails for any
        // column left out of this list.
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.ORIENTATION,
                MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DURATION};
        return new CursorLoader(context, MediaStore.Files.getContentUri("external"), projection, selection,
                values.toArray(new String[0]), MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        List<GalleryBean> beans = new ArrayList<>();
        // A null or closed cursor gives an empty list, which clears the grid.
        if (cursor != null && !cursor.isClosed()) {
            // The loader can deliver the same cursor again after it was walked to its end, so it
            // is rewound first.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                GalleryBean bean = new GalleryBean();
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
                int type = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE));
                // Any row that is not a video is taken as a picture.
                if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                    // A video keeps a file URI built from its path, plus its duration. A picture
                    // gets a content URI built from its row id in the images table, plus its
                    // orientation. Both get the size.
                    bean.setVideoUri(Uri.fromFile(new File(path)));
                    bean.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DURATION)));
                } else {
                    bean.setImgUri(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id));
                    bean.setOrientation(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.ORIENTATION)));
                }
                bean.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)));
                beans.add(bean);
            }
        }
        adapter.setItems(beans);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // The grid is emptied when the loader's data is reset.
        adapter.setItems(new ArrayList<>());
    }
}
