/*
 * Starts a Health Connect change-logs request builder from the given string.
 */
package unnamed;

import android.health.connect.changelog.ChangeLogsRequest;

public final class ChangeLogsRequestBuilders {
    public static ChangeLogsRequest.Builder createBuilder(String str) {
        return new ChangeLogsRequest.Builder(str);
    }
}
