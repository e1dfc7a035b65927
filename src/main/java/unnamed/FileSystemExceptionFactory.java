/*
 * Builds a FileSystemException from file, other file and reason; the JDK constructor allows null
 * for other and reason.
 */
package unnamed;

import java.nio.file.FileSystemException;

public final class FileSystemExceptionFactory {
  public static FileSystemException create(String file, String other, String reason) {
    return new FileSystemException(file, other, reason);
  }
}
