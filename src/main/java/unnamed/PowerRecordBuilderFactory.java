/*
 * Creates a new power record builder covering the start to end time, with the sample list passed
 * as given to the platform constructor.
 */
package unnamed;

import android.health.connect.datatypes.Metadata;

import java.time.Instant;
import java.util.List;

public final class PowerRecordBuilderFactory {
   public static android.health.connect.datatypes.PowerRecord.Builder newBuilder(Metadata metadata, Instant startTime, Instant endTime, List samples) {
      return new android.health.connect.datatypes.PowerRecord.Builder(metadata, startTime, endTime, samples);
   }
}
