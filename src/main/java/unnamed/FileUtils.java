package unnamed;

import android.content.Context;
import android.net.Uri;

import com.calverex.smart.api.MicroContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * File helpers that the icon-font download, the P2P image upload and the mini-app web view import
 * under this name.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** Moves a file, replacing what stands at the target. */
    public static void moveFile(String from, String to) throws IOException {
        File source = new File(from);
        File target = new File(to);
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        if (target.exists() && !target.delete()) {
            throw new IOException("cannot replace " + to);
        }
        if (source.renameTo(target)) {
            return;
        }
        try (InputStream in = new java.io.FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
        }
        if (!source.delete()) {
            throw new IOException("cannot remove " + from);
        }
    }

    /**
     * A local path for the uri: a file uri's own path; any other (a content uri) is copied into
     * the app's cache, whose copy's path is given. Null when it can't be read.
     */
    public static String resolvePath(Context context, Uri uri) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File copy = new File(context.getCacheDir(), "upload_" + newToken());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(copy)) {
                copy(in, out);
            }
            return copy.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /** A new unique token. */
    public static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Whether a file url points inside the app's own storage (no way out through ".."). */
    public static boolean isAllowed(String fileUrl) {
        String path = Uri.parse(fileUrl).getPath();
        Context context = MicroContext.getApplication();
        if (path == null || context == null) {
            return false;
        }
        try {
            String canonical = new File(path).getCanonicalPath();
            String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            File external = context.getExternalFilesDir(null);
            return canonical.startsWith(dataDir + File.separator)
                    || external != null && canonical.startsWith(external.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
