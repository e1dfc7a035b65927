package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Converts a checked IOException into an unchecked IOException.
 *
 */
public final class UncheckedIoExceptions {
    /**
     * The exception is returned, not thrown, so the caller must throw it.
     */
    public static UncheckedIOException wrapUnchecked(IOException e) {
        return new UncheckedIOException(e);
    }
}
