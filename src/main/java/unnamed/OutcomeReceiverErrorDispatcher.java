/*
 * Delivers the given throwable to the receiver's onError callback synchronously, on the caller's
 * thread.
 */
package unnamed;

import android.os.OutcomeReceiver;

public final class OutcomeReceiverErrorDispatcher {
   public static void dispatchError(OutcomeReceiver outcomeReceiver, Throwable error) {
      outcomeReceiver.onError(error);
   }
}
