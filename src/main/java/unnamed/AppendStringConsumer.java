/*
 * Holds a fixed string from construction. accept casts each argument to Writer and passes the
 * string and that writer to a static FilterCollectionWriter method.
 */
package unnamed;

import java.io.Writer;
import java.util.function.Consumer;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.e_2;
import org.apache.commons.io.output.FilterCollectionWriter;

public final class AppendStringConsumer implements IOConsumer {
    public final String text;

    public AppendStringConsumer(String str) {
        this.text = str;
    }

    @Override
    public Consumer asConsumer() {
        return e_2.a(this);
    }

    @Override
    public final void accept(Object obj) {
        // An argument that is not a Writer fails the cast with ClassCastException before the
        // helper runs.
        FilterCollectionWriter.a(this.text, (Writer) obj);
    }
}
