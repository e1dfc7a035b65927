/*
 * Adds one item to a stream builder and returns that same builder, so calls can be chained.
 */
package unnamed;

import java.util.stream.Stream;

public final class StreamBuilderAdder {
   public static Stream.Builder addElement(Stream.Builder builder, Object item) {
      return builder.add(item);
   }
}
