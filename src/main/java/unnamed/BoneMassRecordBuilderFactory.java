/*
 * Creates a new Health Connect bone mass record builder, forwarding the metadata, time and mass
 * unchanged to the platform constructor.
 */
package unnamed;

import android.health.connect.datatypes.BoneMassRecord;
import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.units.Mass;

import java.time.Instant;

public final class BoneMassRecordBuilderFactory {
   public static BoneMassRecord.Builder newBuilder(Metadata metadata, Instant time, Mass mass) {
      return new BoneMassRecord.Builder(metadata, time, mass);
   }
}
