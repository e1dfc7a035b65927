/*
 * Predicate that answers true for every item, including null, without inspecting it.
 */
package unnamed;

import org.apache.commons.io.function.IOPredicate;

public final class NoOpIOPredicate implements IOPredicate {
   @Override
   public boolean test(Object item) {
      return true;
   }
}
