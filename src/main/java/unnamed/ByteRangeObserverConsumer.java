/*
 * Holds a byte array slice (buffer, offset, length) fixed at construction, and for each observer
 * it accepts, passes that slice together with the observer to ObservableInputStream.i.
 */
package unnamed;

import java.util.function.Consumer;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.e_2;
import org.apache.commons.io.input.ObservableInputStream;

public final class ByteRangeObserverConsumer implements IOConsumer {
   /**
    * The field holds the array reference, so later writes to the array are seen by accept.
    */
   public final byte[] byteBuffer;
   public final int offset;
   public final int length;

   public ByteRangeObserverConsumer(byte[] byteBuffer, int offset, int length) {
      this.byteBuffer = byteBuffer;
      this.offset = offset;
      this.length = length;
   }

   @Override
   public Consumer a() {
      return e_2.a(this);
   }

   @Override
   public final void accept(Object observer) {
      // The cast makes any argument that is not an ObservableInputStream.Observer fail with
      // ClassCastException.
      ObservableInputStream.i(this.byteBuffer, this.offset, this.length, (ObservableInputStream.Observer) observer);
   }
}
