// Stand-in for a helper class of a minified build of commons-io (served commons-io has no class of
// this name): the helpers that its IOConsumer callers name by the short names a and g.
package org.apache.commons.io.function;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.Consumer;

public final class e_2 {
    private e_2() {
    }

    /** The consumer's plain-Consumer form: an IOException comes out as an UncheckedIOException. */
    public static Consumer a(IOConsumer consumer) {
        return value -> {
            try {
                consumer.accept(value);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        };
    }

    /** Releases a resource: closes the item when it is Closeable. */
    public static void g(Object item) throws IOException {
        if (item instanceof Closeable) {
            ((Closeable) item).close();
        }
    }
}
