package com.calverex.sdk.blelib.utils;

/** Where the BLE library's log lines go, one method a level. */
public interface ILogPrinter {

    void level_v(String tag, String msg);

    void level_i(String tag, String msg);

    void level_d(String tag, String msg);

    void level_w(String tag, String msg);

    void level_e(String tag, String msg);
}
