package unnamed;

/**
 * Called before {@link ExifInterfaces#createExifInterface} reads a stream's EXIF (API 24 and up).
 * Its only caller passes nothing and reads nothing back; the platform's EXIF reader needs no set-up,
 * so there is nothing to prepare.
 */
public final class ExifApiHelper {

    private ExifApiHelper() {
    }

    public static void prepare() {
    }
}
