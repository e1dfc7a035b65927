/*
 * Builds one power record sample that pairs the given power value with the given instant.
 */
package unnamed;

import android.health.connect.datatypes.units.Power;

import java.time.Instant;

public final class PowerRecordSampleFactory {
   public static android.health.connect.datatypes.PowerRecord.PowerRecordSample createSample(Power power, Instant instant) {
      return new android.health.connect.datatypes.PowerRecord.PowerRecordSample(power, instant);
   }
}
