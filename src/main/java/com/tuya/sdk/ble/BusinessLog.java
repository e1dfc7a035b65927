/*
 * Formats BLE event messages into timestamped lines and hands each line, with a per-day file name,
 * to a registered BleLogCallback that does the actual writing. A single shared instance is built
 * in the static block, and setCallback replaces its one callback. While no callback is set, every
 * save call still builds its strings and then drops them. The three save methods differ only in
 * the file-name prefix: ble_ for config logs, channel_ for batch logs and upgrade_ for upgrade
 * logs.
 */
package com.tuya.sdk.ble;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.android.ble.api.BleLogCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 事件回调的日志管理，该类主要是 监听器的时间日志自行打印日志文件
 */
public class BusinessLog {
    /**
     * SimpleDateFormat is not thread-safe and this singleton shares both formatters across every
     * caller, so each use goes through the synchronized formatNow.
     */
    private SimpleDateFormat dayDateFormat;
    private SimpleDateFormat time;
    private static final String SUFFIX_TXT = ".txt";
    /**
     * Only one callback is held, so a new setCallback replaces the previous one and passing null
     * turns output off.
     */
    private BleLogCallback callback;

    public final static BusinessLog mInstance;

    static {
        AppMethodBeat.i(31208);
        mInstance = new BusinessLog();
        AppMethodBeat.o(31208);
    }

    private BusinessLog() {
        AppMethodBeat.i(31204);
        dayDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        time = new SimpleDateFormat("MM-dd HH:mm:ss");
        AppMethodBeat.o(31204);
    }

    public void setCallback(BleLogCallback callback) {
        this.callback = callback;
    }

    /**
     * Each call reads the clock separately, so the line time and the day in the file name come
     * from two reads and can fall on either side of midnight.
     */
    private synchronized String formatNow(SimpleDateFormat dateFormat) {
        return dateFormat.format(new Date());
    }

    public void saveConfigLog(String filePath, String info) {
        AppMethodBeat.i(31205);
        // With info "scan ok" the line reads "[MM-dd HH:mm:ss]scan ok" followed by a newline, with
        // no space after the closing bracket.
        String format = new StringBuilder()
                .append("[")
                .append(formatNow(this.time))
                .append("]")
                .append(info)
                .append("\n").toString();
        // With filePath "dev1" the name is "ble_yyyy-MM-dd_dev1.txt", giving one file per day per
        // filePath, and filePath is inserted without any checks.
        String fileName = new StringBuilder()
                .append("ble_")
                .append(formatNow(this.dayDateFormat))
                .append("_")
                .append(filePath)
                .append(SUFFIX_TXT).toString();
        if (callback != null) {
            callback.onLogPrint(fileName, format);
        }
        AppMethodBeat.o(31205);
    }

    public void saveBatchLog(String filePath, String info) {
        AppMethodBeat.i(31206);
        String format = new StringBuilder()
                .append("[")
                .append(formatNow(this.time))
                .append("]")
                .append(info)
                .append("\n").toString();
        String fileName = new StringBuilder()
                .append("channel_")
                .append(formatNow(this.dayDateFormat))
                .append("_")
                .append(filePath)
                .append(SUFFIX_TXT).toString();
        if (callback != null) {
            callback.onLogPrint(fileName, format);
        }
        AppMethodBeat.o(31206);
    }

    public void saveUpgradeLog(String filePath, String info) {
        AppMethodBeat.i(31207);
        String format = new StringBuilder()
                .append("[")
                .append(formatNow(this.time))
                .append("]")
                .append(info)
                .append("\n").toString();
        String fileName = new StringBuilder()
                .append("upgrade_")
                .append(formatNow(this.dayDateFormat))
                .append("_")
                .append(filePath)
                .append(SUFFIX_TXT).toString();
        if (callback != null) {
            callback.onLogPrint(fileName, format);
        }
        AppMethodBeat.o(31207);
    }

}
