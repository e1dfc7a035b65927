/*
 * Writes a panel module's error message to the error log under one fixed tag; a null message is
 * logged as the text "null".
 */
package unnamed;

import com.calverex.smart.android.common.utils.L;

/** Logs a panel module's error. */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void log(String message) {
        L.e("TYRCTPanelManager", String.valueOf(message));
    }
}
