/*
 * Creates a new Health Connect body water mass record builder, forwarding the metadata,
 * measurement instant and mass unchanged to the platform constructor.
 */
package unnamed;

import android.health.connect.datatypes.BodyWaterMassRecord;
import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.units.Mass;

import java.time.Instant;

public final class BodyWaterMassRecordBuilderFactory {
   public static BodyWaterMassRecord.Builder newBuilder(Metadata metadata, Instant instant, Mass mass) {
      return new BodyWaterMassRecord.Builder(metadata, instant, mass);
   }
}
