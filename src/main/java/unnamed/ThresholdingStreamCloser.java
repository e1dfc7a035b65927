/*
 * An IOConsumer that casts each accepted value to ThresholdingOutputStream and passes it to
 * IOUtils.b; other types throw ClassCastException before IOUtils.b runs. asConsumer returns e_2.a
 * applied to this instance.
 */
package unnamed;

import java.util.function.Consumer;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.e_2;
import org.apache.commons.io.output.ThresholdingOutputStream;

public final class ThresholdingStreamCloser implements IOConsumer {

  @Override
  public Consumer asConsumer() {
    return e_2.a(this);
  }

  @Override
  public final void accept(Object stream) {
    IOUtils.b((ThresholdingOutputStream) stream);
  }
}
