/*
 * Accepts two arguments of any type and ignores both, performing no I/O.
 */
package unnamed;

import org.apache.commons.io.function.IOBiConsumer;

public final class NoOpIOBiConsumer implements IOBiConsumer {
   @Override
   public void accept(Object first, Object second) {
   }
}
