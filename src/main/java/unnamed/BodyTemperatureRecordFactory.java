/*
 * Creates a BodyTemperatureRecord.Builder by passing metadata, time, measurementLocation and
 * temperature to its constructor in that order. Nothing is checked here, and callers still call
 * build() to get the record.
 */
package unnamed;

import android.health.connect.datatypes.BodyTemperatureRecord;
import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.units.Temperature;

import java.time.Instant;

public final class BodyTemperatureRecordFactory {
    public static BodyTemperatureRecord.Builder createBuilder(Metadata metadata, Instant time, int measurementLocation, Temperature temperature) {
        return new BodyTemperatureRecord.Builder(metadata, time, measurementLocation, temperature);
    }

}
