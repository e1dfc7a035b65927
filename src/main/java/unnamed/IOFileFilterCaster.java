/*
 * A Function that casts its input to IOFileFilter, throwing NullPointerException for null and
 * ClassCastException for other types.
 */
package unnamed;

import java.util.Objects;
import java.util.function.Function;

import org.apache.commons.io.filefilter.IOFileFilter;

public final class IOFileFilterCaster implements Function {

  @Override
  public final Object apply(Object input) {
    return (IOFileFilter) Objects.requireNonNull((IOFileFilter) input);
  }
}
