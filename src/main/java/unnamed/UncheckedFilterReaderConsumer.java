/*
 * An IOConsumer bound to one UncheckedFilterReader when it is constructed; accept and asConsumer
 * both work from that instance.
 */
package unnamed;

import java.util.function.Consumer;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.e_2;
import org.apache.commons.io.input.UncheckedFilterReader;

/**
 * Passes each accepted {@link Integer} together with the wrapped reader to
 * {@code UncheckedFilterReader.e}.
 */
public final class UncheckedFilterReaderConsumer implements IOConsumer {

  /**
   * Set once in the constructor and used by every accept call.
   */
  public final UncheckedFilterReader reader;

  public UncheckedFilterReaderConsumer(final UncheckedFilterReader reader) {
    this.reader = reader;
  }

  @Override
  public final void accept(final Object t) {
    // The cast throws ClassCastException for a non-Integer value, while null passes the cast.
    UncheckedFilterReader.e(reader, (Integer) t);
  }

  @Override
  public Consumer asConsumer() {
    return e_2.a(this);
  }
}
