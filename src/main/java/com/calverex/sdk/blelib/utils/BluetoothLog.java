package com.calverex.sdk.blelib.utils;

/** The BLE library's log: the printer that it writes to, none until one is set. */
public final class BluetoothLog {

    private static volatile ILogPrinter printer;

    private BluetoothLog() {
    }

    public static void setLogPrinter(ILogPrinter logPrinter) {
        printer = logPrinter;
    }
}
