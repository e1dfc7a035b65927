/*
 * An IOConsumer bound to one UncheckedBufferedReader. accept casts its value to Integer, throwing
 * ClassCastException otherwise, and passes the reader and the value to UncheckedBufferedReader.g.
 * asConsumer returns e_2.a(this).
 */
package unnamed;

import java.util.function.Consumer;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.e_2;
import org.apache.commons.io.input.UncheckedBufferedReader;

public final class ReaderConsumer implements IOConsumer {

  public final UncheckedBufferedReader reader;

  public ReaderConsumer(UncheckedBufferedReader reader) {
    this.reader = reader;
  }

  @Override
  public Consumer asConsumer() {
    return e_2.a(this);
  }

  @Override
  public final void accept(Object value) {
    UncheckedBufferedReader.g(reader, (Integer) value);
  }
}
