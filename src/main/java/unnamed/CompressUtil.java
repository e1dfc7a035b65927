/*
 * Encodes the text as UTF-8 and gzips it into an in-memory buffer.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/** Gzip of a report's text before it is sent. */
public final class CompressUtil {
    private CompressUtil() {}

    public static byte[] compress(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        // Read only after the try block has closed the gzip stream, which writes its final data
        // and trailer; read earlier, the bytes would be incomplete.
        return out.toByteArray();
    }
}
