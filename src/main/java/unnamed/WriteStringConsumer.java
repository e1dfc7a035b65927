/*
 * Tied to one UncheckedFilterWriter at construction. accept casts each argument to String and
 * passes it, with that writer, to the static a method of UncheckedFilterWriter.
 */
package unnamed;

import java.util.function.Consumer;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.e_2;
import org.apache.commons.io.output.UncheckedFilterWriter;

public final class WriteStringConsumer implements IOConsumer {
    public final UncheckedFilterWriter writer;

    public WriteStringConsumer(UncheckedFilterWriter uncheckedFilterWriter) {
        this.writer = uncheckedFilterWriter;
    }

    @Override
    public Consumer asConsumer() {
        return e_2.a(this);
    }

    @Override
    public final void accept(Object obj) {
        // An argument that is not a String throws ClassCastException before the writer is used.
        UncheckedFilterWriter.a(this.writer, (String) obj);
    }
}
