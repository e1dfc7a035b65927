// Stand-in for the maker's audio/video logger SDK (no registry serves it; native): it keeps its
// switches and folders, and as no native engine writes logs or dumps, nothing is written.
package com.calverex.smart.avlogger;

public final class ThingAvLoggerManager {

    private static volatile ThingAvLoggerManager instance;

    private boolean debug;
    private boolean logReport;
    private boolean fileDump;
    private String fileDumpFolder;
    private String cacheFolder;

    private ThingAvLoggerManager() {
    }

    public static synchronized void init() {
        if (instance == null) {
            instance = new ThingAvLoggerManager();
        }
    }

    public static ThingAvLoggerManager getInstance() {
        init();
        return instance;
    }

    public void enableDebug(boolean enable) {
        debug = enable;
    }

    public void enableLogReport(boolean enable) {
        logReport = enable;
    }

    public void enableFileDump(boolean enable) {
        fileDump = enable;
    }

    public void setFileDumpFolder(String folder) {
        fileDumpFolder = folder;
    }

    public void setCacheFolder(String folder) {
        cacheFolder = folder;
    }
}
