/*
 * Starts a Health Connect respiratory rate record builder from metadata, an instant and the rate
 * as a double.
 */
package unnamed;

import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.RespiratoryRateRecord;

import java.time.Instant;

public final class RespiratoryRateBuilders {
    public static RespiratoryRateRecord.Builder newRespiratoryRateBuilder(Metadata metadata, Instant instant, double d) {
        return new RespiratoryRateRecord.Builder(metadata, instant, d);
    }
}
