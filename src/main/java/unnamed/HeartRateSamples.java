/*
 * Builds one heart-rate sample from a beats-per-minute value and the instant it was taken.
 */
package unnamed;

import android.health.connect.datatypes.HeartRateRecord;

import java.time.Instant;

public final class HeartRateSamples {
    public static HeartRateRecord.HeartRateSample createHeartRateSample(long beatsPerMinute, Instant instant) {
        return new HeartRateRecord.HeartRateSample(beatsPerMinute, instant);
    }
}
