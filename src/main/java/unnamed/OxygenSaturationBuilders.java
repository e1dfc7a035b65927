/*
 * Starts a Health Connect oxygen saturation record builder from metadata, the measurement instant
 * and the percentage, passing each straight to the builder's constructor.
 */
package unnamed;

import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.OxygenSaturationRecord;
import android.health.connect.datatypes.units.Percentage;

import java.time.Instant;

public final class OxygenSaturationBuilders {
    public static OxygenSaturationRecord.Builder createBuilder(Metadata metadata, Instant instant, Percentage percentage) {
        return new OxygenSaturationRecord.Builder(metadata, instant, percentage);
    }
}
