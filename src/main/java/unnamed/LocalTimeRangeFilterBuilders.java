/*
 * Starts a new Health Connect local time range filter builder, given no arguments.
 */
package unnamed;

import android.health.connect.LocalTimeRangeFilter;

public final class LocalTimeRangeFilterBuilders {
    public static LocalTimeRangeFilter.Builder newBuilder() {
        return new LocalTimeRangeFilter.Builder();
    }
}
