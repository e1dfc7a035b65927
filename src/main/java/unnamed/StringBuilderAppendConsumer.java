/*
 * Appends each accepted value to the StringBuilder given at construction, so text accumulates
 * across calls.
 */
package unnamed;

import java.util.function.Consumer;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.e_2;

public final class StringBuilderAppendConsumer implements IOConsumer {
   public final StringBuilder builder;

   public StringBuilderAppendConsumer(StringBuilder builder) {
      this.builder = builder;
   }

   @Override
   public Consumer a() {
      return e_2.a(this);
   }

   @Override
   public final void accept(Object src) {
      // A non-String argument throws ClassCastException, while null appends the text "null".
      builder.append((String) src);
   }
}
