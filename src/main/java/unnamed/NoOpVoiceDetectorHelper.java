/*
 * Takes a voice detector listener and does nothing; the listener is never stored or called.
 */
package unnamed;

import com.calverex.smart.audioengine.callback.ThingVoiceDetectorListener;

public final class NoOpVoiceDetectorHelper {
   public static void registerListener(ThingVoiceDetectorListener listener) {
   }
}
