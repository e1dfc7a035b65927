/*
 * Wraps the given slice in a new credential-service Action object.
 */
package unnamed;

import android.app.slice.Slice;
import android.service.credentials.Action;

public final class CredentialActionFactory {
   public static Action create(Slice slice) {
      return new Action(slice);
   }
}
