package com.calverex.commonFileProvider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The app's own files as content URIs that another app (the camera, a crop screen) may read and
 * write: through the app's camera FileProvider ({package}.camera, res/xml/camera_paths).
 */
public final class ThingUniFileProvider {

    private ThingUniFileProvider() {
    }

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".camera", file);
    }

    public static Uri getFileUri(Context context, File file) {
        return getUriForFile(context, file);
    }
}
