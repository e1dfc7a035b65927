/*
 * For each item accepted, hands it to e_2.g and lets any IOException propagate; a() returns
 * e_2.a(this).
 */
package unnamed;

import java.io.IOException;
import java.util.function.Consumer;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.e_2;

public final class ResourceReleaseConsumer implements IOConsumer {
   @Override
   public Consumer a() {
      return e_2.a(this);
   }

   @Override
   public final void accept(Object item) throws IOException {
      e_2.g(item);
   }
}
