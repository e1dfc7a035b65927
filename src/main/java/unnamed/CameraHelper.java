package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * Takes a photo or a video with the phone's camera app for a web page's file chooser. The shot
 * goes to a file in the app's cache (shared through the app's camera FileProvider), whose path
 * getCameraFilePath gives; the result comes back to the fragment under request code 34 (photo)
 * or 35 (video).
 */
public final class CameraHelper {
    public static final int REQUEST_PHOTO = 34;
    public static final int REQUEST_VIDEO = 35;

    private CameraHelper() {
    }

    public static String getCameraFilePath(Context context, boolean video) {
        File folder = new File(context.getCacheDir(), "camera");
        return new File(folder, video ? "capture.mp4" : "capture.jpg").getPath();
    }

    public static void launchCamera(Fragment fragment, boolean video) {
        Context context = fragment.requireContext();
        File file = new File(getCameraFilePath(context, video));
        file.getParentFile().mkdirs();
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(context, context.getPackageName() + ".camera", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivityForResult(intent, video ? REQUEST_VIDEO : REQUEST_PHOTO);
    }
}
