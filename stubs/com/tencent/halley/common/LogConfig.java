// Stand-in for the Halley network SDK (IP scheduling and downloads; no registry serves it). Its
// access servers cannot be had here, so no access scheduler is ever made and no IP is scheduled.
package com.tencent.halley.common;

/** How the SDK would write its log file; the stand-in writes none, it only keeps the choice. */
public final class LogConfig {
    private static boolean fileLogAppend;
    private static boolean fileLogNewFilePerDate;

    private LogConfig() {
    }

    public static void setFileLog(boolean append, boolean secondNewFileDate) {
        fileLogAppend = append;
        fileLogNewFilePerDate = secondNewFileDate;
    }
}
