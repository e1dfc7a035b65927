package unnamed;

import android.media.MediaScannerConnection;
import android.os.Environment;

import com.calverex.smart.api.MicroContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts a file into the phone's album (written from its caller, the RN image picker module): a copy
 * in the shared pictures (or movies) folder, which the media scanner is told of.
 */
public final class GalleryNotifier {

    private static final GalleryNotifier INSTANCE = new GalleryNotifier();

    public static GalleryNotifier getInstance() {
        return INSTANCE;
    }

    /** The album copy's path, or null when the file is missing or can't be copied. */
    public String notifyAlbum(String path, String mimeType, boolean isVideo) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        File dir = Environment.getExternalStoragePublicDirectory(isVideo ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        File source = new File(path);
        File target = new File(dir, source.getName());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        if (isSameFile(source, target)) {
            MediaScannerConnection.scanFile(MicroContext.getContext(), new String[]{target.getAbsolutePath()}, new String[]{mimeType}, null);
            return target.getAbsolutePath();
        }
        for (int i = 1; target.exists(); i++) {
            target = new File(dir, i + "_" + source.getName());
        }
        try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        MediaScannerConnection.scanFile(MicroContext.getContext(), new String[]{target.getAbsolutePath()}, new String[]{mimeType}, null);
        return target.getAbsolutePath();
    }

    private static boolean isSameFile(File a, File b) {
        try {
            return a.getCanonicalFile().equals(b.getCanonicalFile());
        } catch (IOException e) {
            return a.getAbsoluteFile().equals(b.getAbsoluteFile());
        }
    }
}
