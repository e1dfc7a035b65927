package unnamed;

import android.media.MediaParser.InputReader;

public final class MediaParserInputReaderHelper {
  public static int read(InputReader reader, byte[] data, int offset, int size) {
    // Returns the reader's own result, with no check on offset or size.
    return reader.read(data, offset, size);
  }
}
