/*
 * Reads EXIF metadata from an open file descriptor; read failures surface as the declared
 * IOException.
 */
package unnamed;

import android.media.ExifInterface;

import java.io.FileDescriptor;
import java.io.IOException;

public final class ExifInterfaceFactory {
  public static ExifInterface create(FileDescriptor fileDescriptor) throws IOException {
    return new ExifInterface(fileDescriptor);
  }
}
