/*
 * Creates a new, unconfigured Bluetooth LE advertising set parameters builder on each call.
 */
package unnamed;

import android.bluetooth.le.AdvertisingSetParameters;

public final class AdvertisingSetParametersFactory {
   public static AdvertisingSetParameters.Builder newBuilder() {
      return new AdvertisingSetParameters.Builder();
   }
}
