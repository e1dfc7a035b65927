/*
 * Passes the given result object straight to the receiver's onResult callback, synchronously, on
 * the caller's thread.
 */
package unnamed;

import android.os.OutcomeReceiver;

public final class OutcomeReceiverResultDispatcher {
   public static void dispatchResult(OutcomeReceiver outcomeReceiver, Object result) {
      outcomeReceiver.onResult(result);
   }
}
