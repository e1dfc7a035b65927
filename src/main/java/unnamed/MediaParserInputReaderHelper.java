/*
 * Forwards to InputReader.read, returning the number of bytes read into data at offset, or -1 at
 * end of input.
 */
package unnamed;

import android.media.MediaParser.InputReader;

import java.io.IOException;

public final class MediaParserInputReaderHelper {
  public static int read(InputReader reader, byte[] data, int offset, int size) throws IOException {
    return reader.read(data, offset, size);
  }
}
