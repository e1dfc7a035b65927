/*
 * Saves local image and video files into the shared DCIM collection through MediaStore, on API 29
 * and above. A save first inserts a MediaStore row under DCIM/<appName> to get a destination Uri.
 * It then copies the source file into that Uri on a thread pool, and CopyResultForwarder reports
 * the outcome back on the main thread, deleting the source file if the caller asked for that. All
 * saves of one instance share the pool and the main-thread Handler. shutdownExecutor stops copies
 * in progress, and the next copy creates a new pool.
 */
package com.tuya.smart.ipc.localphotovideo.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.calverex.smart.camera.utils.L;
import androidx.loader.content.CursorLoader;

public final class MediaStoreManager {
    /**
     * CopyResultForwarder posts here so that save callbacks and the path lookup run on the main
     * thread, not on a pool thread.
     */
    public final Handler mainHandler;
    /**
     * Not final because copyFileToUri replaces it with a new pool of the same size after a
     * shutdown.
     */
    public ExecutorService executor;

    @SuppressLint({"TuyaThreadUsage"})
    public MediaStoreManager() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    }

    /**
     * Loads a cursor synchronously on the calling thread and returns the "_data" file path of the
     * first row. CopyResultForwarder uses this to turn the inserted content Uri into the path it
     * reports and may delete.
     */
    public static String queryDataPath(Context context, Uri uri) {
        final String[] projection = {"_data"};
        Cursor cursor = (new CursorLoader(context, uri, projection, null, null, null)).loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow("_data");
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }

    /**
     * Returns null below API 29 or when relativePath is empty, and saveFileToUri reports a null
     * Uri as a failed save. Otherwise it inserts a row into the external images table and returns
     * its content Uri, which copyFileToUri later fills with the file bytes.
     */
    public final Uri insertImageIntoMediaStore(Context context, File file, String extension, String relativePath) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        } else if (TextUtils.isEmpty(relativePath)) {
            return null;
        } else {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            long currentTime = System.currentTimeMillis();
            // The display name joins the current time and the file's lastModified with "migr"
            // after each; for example, time 5000 and lastModified 3000 give "5000migr3000migr".
            values.put("_display_name", String.valueOf(currentTime) + "migr" + file.lastModified() + "migr");
            values.put("description", file.getName());
            // MediaStore stores date_modified in seconds, so milliseconds are divided by 1000; for
            // example, 1500 ms becomes 1.
            values.put("date_modified", file.lastModified() / 1000L);
            values.put("mime_type", extension);
            values.put("relative_path", relativePath);
            return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /**
     * Like the image variant, returns null below API 29, since "relative_path" exists only from
     * API 29.
     */
    public static Uri insertVideoIntoMediaStore(Context context, File file, String extension, String relativePath) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        } else if (TextUtils.isEmpty(relativePath)) {
            return null;
        } else {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            long currentTime = System.currentTimeMillis();
            values.put("_display_name", String.valueOf(currentTime) + "migr" + file.lastModified() + "migr");
            values.put("description", file.getName());
            values.put("date_modified", file.lastModified() / 1000L);
            values.put("mime_type", extension);
            values.put("relative_path", relativePath);
            return resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /**
     * Copies input to output, aborting once the executor has been shut down. Both streams are closed.
     */
    public final boolean copyStream(OutputStream output, InputStream input) {
        if (output != null && input != null) {
            try {
                int len = 0;
                byte[] data = new byte[1444];

                while ((len = input.read(data)) != -1) {
                    // This is checked before each chunk of up to 1444 bytes, so after
                    // shutdownExecutor a running copy stops within one chunk and returns false.
                    if (this.executor.isShutdown()) {
                        L.d("MediaStoreManager", "ExecutorService is shutdown!!");
                        throw new IOException("ExecutorService is shutdown!!");
                    }

                    output.write(data, 0, len);
                    // Each chunk is flushed at once, so bytes written before an abort have already
                    // reached the destination.
                    output.flush();
                }

                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    output.close();
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * shutdownNow also interrupts running copy tasks, and copyStream's shutdown check ends their
     * loops. The manager stays usable because copyFileToUri builds a new pool.
     */
    public void shutdownExecutor() {
        if (!executor.isShutdown()) {
            executor.shutdownNow();
        }
    }

    @SuppressLint({"TuyaThreadUsage"})
    public final void copyFileToUri(final Context context, final String srcFilePath, final Uri dstUri, final IMediaStoreCopyCallback callback) {
        if (dstUri == null) {
            callback.onResult(false);
        } else {

            // Creates a new pool after shutdownExecutor, because submitting to a shut-down pool is
            // rejected.
            if (executor.isShutdown()) {
                executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
            }
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    ContentResolver resolver = context.getContentResolver();
                    InputStream inputStream = null;
                    OutputStream dstOut = null;

                    try {
                        dstOut = resolver.openOutputStream(dstUri);
                        // A provider can return null here; that counts as a failure without
                        // reading the source.
                        if (dstOut == null) {
                            callback.onResult(false);
                            return;
                        }

                        File srcFile = new File(srcFilePath);
                        if (srcFile.exists()) {
                            inputStream = new FileInputStream(srcFile);
                            // copyStream closes both streams itself; the finally block below also
                            // closes them on the paths that never reach copyStream.
                            boolean copyRet = copyStream(dstOut, inputStream);
                            callback.onResult(copyRet);
                        } else {
                            callback.onResult(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onResult(false);
                    } finally {
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (dstOut != null) {
                                dstOut.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * A null dstUri, which the insert methods return below API 29 or for an empty relative path,
     * fails at once with a null path. Otherwise CopyResultForwarder wraps the callback, so the
     * result comes back on the main thread.
     */
    public final void saveFileToUri(Context context, File srcFile, Uri dstUri, boolean whetherDeleteSrcFile, ISaveFileIntoDCIMCallback callback) {
        if (dstUri == null) {
            if (callback != null) {
                callback.onSaveResult(false, null);
            }
        } else {
            try {
                this.copyFileToUri(context, srcFile.getAbsolutePath(), dstUri, new CopyResultForwarder(this, context, dstUri, whetherDeleteSrcFile, srcFile, callback));
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onSaveResult(false, null);
                }
            }
        }

    }

    /**
     * The entry is inserted under the relative path "DCIM/" + appName before the copy; for
     * example, appName "Camera" gives "DCIM/Camera". An empty filePath fails before anything is
     * inserted.
     */
    public void saveImageToDcim(Context context, String filePath, String appName, String mimeType, boolean whetherDeleteSrcFile, ISaveFileIntoDCIMCallback callback) {
        if (TextUtils.isEmpty(filePath)) {
            if (callback != null) {
                callback.onSaveResult(false, null);
            }
            return;
        }

        File srcFile = new File(filePath);
        Uri dstUri = insertImageIntoMediaStore(context, srcFile, mimeType, Environment.DIRECTORY_DCIM + "/" + appName);
        saveFileToUri(context, srcFile, dstUri, whetherDeleteSrcFile, callback);
    }

    /**
     * Same flow as saveImageToDcim, but the row goes into the external video table.
     */
    public void saveVideoToDcim(Context context, String filePath, String appName, String mimeType, boolean whetherDeleteSrcFile, ISaveFileIntoDCIMCallback callback) {
        if (TextUtils.isEmpty(filePath)) {
            if (callback != null) {
                callback.onSaveResult(false, null);
            }
            return;
        }

        File srcFile = new File(filePath);
        Uri dstUri = insertVideoIntoMediaStore(context, srcFile, mimeType, Environment.DIRECTORY_DCIM + "/" + appName);
        saveFileToUri(context, srcFile, dstUri, whetherDeleteSrcFile, callback);
    }

    public interface ISaveFileIntoDCIMCallback {
        /**
         * On success, path is the "_data" file path of the new entry; on every failure it is null.
         */
        void onSaveResult(boolean success, String path);
    }

    public interface IMediaStoreCopyCallback {
        /**
         * Gets the copy outcome, most often on a pool thread; CopyResultForwarder moves it to the
         * main thread.
         */
        void onResult(boolean success);
    }

    /**
     * Reports the copy result on the main thread, optionally deleting the source file afterwards.
     */
    public static class CopyResultForwarder implements IMediaStoreCopyCallback {
        public final MediaStoreManager manager;
        public final Context context;
        public final Uri uri;
        public final boolean whetherDeleteSrcFile;
        public final File srcFile;
        public final ISaveFileIntoDCIMCallback callback;

        public CopyResultForwarder(MediaStoreManager manager, Context context, Uri uri, boolean whetherDeleteSrcFile, File srcFile,
                ISaveFileIntoDCIMCallback callback) {
            this.manager = manager;
            this.context = context;
            this.uri = uri;
            this.whetherDeleteSrcFile = whetherDeleteSrcFile;
            this.srcFile = srcFile;
            this.callback = callback;
        }

        @Override
        public void onResult(final boolean copySuccess) {
            manager.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The path is looked up before branching because both the rollback and the
                    // success report need it.
                    String path = queryDataPath(context, uri);
                    if (copySuccess) {
                        if (whetherDeleteSrcFile) {
                            // When the source file is deleted, the save acts as a move; if that
                            // delete fails, the copied file is removed and the save is reported as
                            // failed.
                            if (srcFile.delete()) {
                                L.d("MediaStoreManager", "delete srcFile success");
                                if (callback != null) {
                                    callback.onSaveResult(true, path);
                                }
                            } else {
                                // The file is deleted only when the path is non-empty, so a
                                // missing "_data" value skips the delete.
                                if (!TextUtils.isEmpty(path) && new File(path).delete()) {
                                    L.d("MediaStoreManager", "deleteRet success");
                                }
                                if (callback != null) {
                                    callback.onSaveResult(false, null);
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onSaveResult(true, path);
                            }
                        }
                    } else {
                        // On a failed copy the inserted entry and the partial destination file are
                        // deleted; the file delete needs a non-null path from queryDataPath.
                        L.d("MediaStoreManager", "insert media into mediaStore fail, delete error file: " + (!TextUtils.isEmpty(path) && new File(path).delete()));
                        // Removes the MediaStore row that was inserted before the copy, so a
                        // failed save leaves no empty entry in the gallery.
                        L.d("MediaStoreManager", "delete error entry: " + context.getContentResolver().delete(uri, null, null));
                        if (callback != null) {
                            callback.onSaveResult(false, null);
                        }
                    }
                }
            });
        }
    }

}
