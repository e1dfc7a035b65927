/*
 * Returns the message of a Health Connect exception, which may be null.
 */
package unnamed;

import android.health.connect.HealthConnectException;

public final class HealthConnectExceptions {
    public static String getExceptionMessage(HealthConnectException e) {
        return e.getMessage();
    }
}
