/*
 * Creates a new Health Connect basal metabolic rate record builder, passing the metadata, instant
 * and power value straight to the platform constructor.
 */
package unnamed;

import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.units.Power;

import java.time.Instant;

public final class BasalMetabolicRateRecordBuilderFactory {
   public static android.health.connect.datatypes.BasalMetabolicRateRecord.Builder newBuilder(Metadata metadata, Instant instant, Power power) {
      return new android.health.connect.datatypes.BasalMetabolicRateRecord.Builder(metadata, instant, power);
   }
}
