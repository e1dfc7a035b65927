package com.calverex.loguploader.api;

/**
 * What the log uploader needs from its host app: the process checks that decide whether a
 * process writes the main log or runs the upload worker. The host hands them in at start-up.
 */
public interface LogUploaderCoreDependenceInterface {

    AppUtilsInterface getAppUtilsInterface();

    MicroContextInterface getMicroContextInterface();

    void setAppUtilsInterface(AppUtilsInterface appUtilsInterface);

    void setMicroContextInterface(MicroContextInterface microContextInterface);

    /** The host's name of the running process. */
    interface AppUtilsInterface {
        String getProcessName();
    }

    /** Whether the running process is the host's main one. */
    interface MicroContextInterface {
        boolean isMainProcess();
    }
}
