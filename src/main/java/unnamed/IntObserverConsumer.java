/*
 * Holds one int fixed at construction, and for each observer accepted, passes that int together
 * with the observer to ObservableInputStream.f.
 */
package unnamed;

import java.util.function.Consumer;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.e_2;
import org.apache.commons.io.input.ObservableInputStream;

public final class IntObserverConsumer implements IOConsumer {
   public final int value;

   public IntObserverConsumer(int value) {
      this.value = value;
   }

   @Override
   public Consumer a() {
      return e_2.a(this);
   }

   @Override
   public final void accept(Object observer) {
      // Arguments that are not ObservableInputStream.Observer instances fail the cast with
      // ClassCastException.
      ObservableInputStream.f(this.value, ((ObservableInputStream.Observer) observer));
   }
}
