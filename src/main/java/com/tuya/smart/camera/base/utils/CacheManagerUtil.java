/*
 * Clears the camera module's caches in a fixed order. Preference entries go first. Next, decoded
 * images for files under the image cache path are evicted from the Fresco memory cache. Last, the
 * whole cache directory is deleted on disk.
 */
package com.tuya.smart.camera.base.utils;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatChecker;
import com.tuya.smart.android.common.utils.FileUtil;

import java.io.File;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;

/**
 * The type Cache manager util.
 */
public final class CacheManagerUtil {

    private static final String TAG = "CacheManagerUtil";

    private CacheManagerUtil() {
    }

    /**
     * Clear cache.
     */
    public static void clearCache() {
        clearSharePreference();
        clearCacheBitmap();
        FileUtil.delete(new File(IPCCameraUtils.getCacheDirPath(MicroContext.getApplication())));
    }

    private static void clearCacheBitmap() {
        // Evicts images only from Fresco's memory cache; the files themselves are not deleted
        // here.
        recursiveDir(new File(IPCCameraUtils.imageCachePath));
    }

    private static void clearSharePreference() {
        SharedPreferencesUtil.clear();
        SharedPreferencesUtil.remove("is_multi_guide");
    }

    /**
     * Walks the tree depth first; a missing path, or a directory whose listing returns null, is
     * skipped without error.
     */
    private static void recursiveDir(File file) {
        if (file.exists()) {
            File[] childFile = file.listFiles();
            if (null != childFile) {
                for (File f : childFile) {
                    if (f.isFile()) {
                        File imageFile = new File(f.getAbsolutePath());
                        // The format is read from the file's contents, so images are found
                        // whatever their file names; files of unknown format are left alone.
                        ImageFormat extension = ImageFormatChecker.getImageFormat(f.getAbsolutePath());
                        if (extension != ImageFormat.UNKNOWN) {
                            Uri uri = Uri.fromFile(imageFile);
                            Fresco.getImagePipeline().evictFromMemoryCache(uri);
                        }
                    } else {
                        recursiveDir(f);
                    }
                }
            }
        }
    }


}
