/*
 * Static logging facade that forwards each level to one shared printer. Until a printer is set,
 * every call is dropped without output.
 */
package com.calverex.sdk.ble.utils;

import androidx.annotation.Keep;

import com.calverex.sdk.blelib.utils.BluetoothLog;
import com.calverex.sdk.blelib.utils.ILogPrinter;

@Keep
public class BLog {
    /**
     * The field is public, so assigning it directly skips the BluetoothLog hookup done in
     * setLogPrinter.
     */
    public static ILogPrinter printer;

    public static void d(String tag, String info) {
        if (null != printer) {
            printer.level_d(tag, info);
        }
    }

    public static void e(String tag, String info) {
        if (null != printer) {
            printer.level_e(tag, info);
        }
    }

    public static void i(String tag, String info) {
        if (null != printer) {
            printer.level_i(tag, info);
        }
    }

    public static void setLogPrinter(ILogPrinter iLogPrinter) {
        printer = iLogPrinter;
        // The same printer is handed to BluetoothLog, so both loggers write through one sink.
        BluetoothLog.setLogPrinter(iLogPrinter);
    }

    public static void v(String tag, String info) {
        if (null != printer) {
            printer.level_v(tag, info);
        }
    }

    public static void w(String tag, String info) {
        if (null != printer) {
            printer.level_w(tag, info);
        }
    }

}
