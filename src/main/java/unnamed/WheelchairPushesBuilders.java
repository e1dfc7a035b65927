/*
 * Starts a Health Connect wheelchair pushes record builder from metadata, two instants and a push
 * count, in the constructor's order.
 */
package unnamed;

import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.WheelchairPushesRecord;

import java.time.Instant;

public final class WheelchairPushesBuilders {
    public static WheelchairPushesRecord.Builder createBuilder(Metadata metadata, Instant instant, Instant instant2, long count) {
        return new WheelchairPushesRecord.Builder(metadata, instant, instant2, count);
    }
}
