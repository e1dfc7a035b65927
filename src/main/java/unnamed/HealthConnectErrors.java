/*
 * Reads the error code from a HealthConnectException; a null argument throws NullPointerException.
 */
package unnamed;

import android.health.connect.HealthConnectException;

public final class HealthConnectErrors {

    public static int getErrorCode(HealthConnectException exception) {
        return exception.getErrorCode();
    }
}
