/*
 * Wraps one item in a new one-element array and returns ArrayToListHelper.asList of it.
 */
package unnamed;

import java.util.List;

public final class SingletonListFactory2 {
   public static List singletonList(Object item) {
      return ArrayToListHelper.asList(new Object[]{item});
   }
}
