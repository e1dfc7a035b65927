package com.calverex.smart.camera.utils;

import android.content.Context;

import com.calverex.smart.sdk.ThingSdk;

import java.io.File;

/**
 * The folders where the camera panels keep a device's snapshots, recordings, covers, album and
 * downloads: each under the app's own files folder, one sub-folder a device. Every folder path
 * ends with '/', so that callers append a file name to it.
 */
public final class IPCCameraUtils {
    private IPCCameraUtils() {
    }

    private static String root() {
        Context context = ThingSdk.getApplication();
        File dir = context == null ? null : context.getExternalFilesDir(null);
        if (dir == null && context != null) {
            dir = context.getFilesDir();
        }
        return (dir == null ? "" : dir.getAbsolutePath()) + "/Camera/";
    }

    /** Root of all devices' snapshots. */
    public static final String SNAPSHOT_ROOT_PATH = root() + "Snapshot/";
    public static final String ALBUM_PATH = root() + "Album/";
    public static final String DOWNLOAD_PATH = root() + "Download/";
    public static final String downloadDir = DOWNLOAD_PATH;
    /** Media kept for sharing. */
    public static final String mediaCachePath = root() + "Share/";
    public static final String p = mediaCachePath;
    /** Images that the camera screens cache (dropped with the app's cache). */
    public static final String imageCachePath = root() + "ImageCache/";

    private static String dir(String parent, String devId) {
        String path = parent + (devId == null ? "" : devId + "/");
        new File(path).mkdirs();
        return path;
    }

    public static String getSnapshotDir(String devId) {
        return dir(SNAPSHOT_ROOT_PATH, devId);
    }

    public static String getSnapshotPath(String devId) {
        return getSnapshotDir(devId);
    }

    /** The shared album's folders (relative paths) of the pictures and videos that the app saves there. */
    public static final String IMAGE_RELATIVE_PATH = "DCIM/Camera/";
    public static final String VIDEO_RELATIVE_PATH = IMAGE_RELATIVE_PATH;

    /** The device's own media folder (its videos), the same as its record folder. */
    public static String mediaPath(String devId) {
        return getRecordDir(devId);
    }

    public static String getRecordDir(String devId) {
        return dir(root() + "Record/", devId);
    }

    public static String getRecordPath(String devId) {
        return getRecordDir(devId);
    }

    public static String getThumbnailPath(String devId) {
        return dir(root() + "Thumbnail/", devId);
    }

    public static String getDeviceCoverDir(String devId) {
        return dir(root() + "Cover/", devId);
    }

    public static String getCoverImagePath(String devId) {
        return getDeviceCoverDir(devId);
    }

    /** Download folder of a device or of a download category. */
    public static String getDownloadPath(String devIdOrCategory) {
        return dir(DOWNLOAD_PATH, devIdOrCategory);
    }

    public static String getCloudDownloadPath(String devId) {
        return getDownloadPath(devId);
    }

    /** Album originals of a device. */
    public static String getAlbumPath(String devId) {
        return dir(ALBUM_PATH, devId);
    }

    /** Album thumbnails of a device. */
    public static String getAlbumThumbnailPath(String devId) {
        return dir(ALBUM_PATH + "thumbnail/", devId);
    }

    /** Thumbnails of a device's album videos. */
    public static String getAlbumVideoThumbnailPath(String devId) {
        return dir(ALBUM_PATH + "mp4thumbnail/", devId);
    }

    /** The camera's cache folder, which holds each device's cache folder. */
    public static String getCacheDirPath(Context context) {
        return new File(context.getCacheDir(), "camera").getAbsolutePath();
    }

    /** Cache folder of a device (without the trailing '/'). */
    public static String getCachePath(Context context, String devId) {
        File dir = new File(context.getCacheDir(), "camera/" + devId);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
