package unnamed;

/**
 * What the phone's platform offers the camera album. This app keeps each device's pictures and videos in the
 * device's own snapshot and record folders (IPCCameraUtils) and copies a saved one into the shared DCIM/Camera
 * album (MediaScannerUtils.insertToAlbum), with no folder per device there, so the shared media store holds no
 * device's album: the album reads the device's folders.
 */
public final class PlatformUtils {
    private PlatformUtils() {
    }

    public static boolean isMediaStoreSupported() {
        return false;
    }
}
