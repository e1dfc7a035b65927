/*
 * For each observer passed in, casts it to ObservableInputStream.Observer and calls its e()
 * method, letting any IOException propagate; a() returns e_2.a(this).
 */
package unnamed;

import java.io.IOException;
import java.util.function.Consumer;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.e_2;
import org.apache.commons.io.input.ObservableInputStream;

public final class ObserverTerminateConsumer implements IOConsumer {
   @Override
   public Consumer a() {
      return e_2.a(this);
   }

   @Override
   public final void accept(Object observer) throws IOException {
      ((ObservableInputStream.Observer) observer).e();
   }
}
