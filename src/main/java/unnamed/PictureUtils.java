package unnamed;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.utils.MediaScannerUtils;

/** A snapshot saved by a camera panel is made known to the phone's gallery (the media scanner). */
public final class PictureUtils {

    private PictureUtils() {
    }

    public static void saveImage(String path) {
        new MediaScannerUtils(MicroContext.getApplication()).scanFile(path, "image/jpeg");
    }
}
