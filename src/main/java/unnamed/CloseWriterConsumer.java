/*
 * Implements IOConsumer: accept casts its argument to Writer and closes it, so any IOException
 * from close reaches the caller.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.function.Consumer;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.e_2;

public final class CloseWriterConsumer implements IOConsumer {
    @Override
    public Consumer asConsumer() {
        return e_2.a(this);
    }

    @Override
    public final void accept(Object obj) throws IOException {
        ((Writer) obj).close();
    }
}
