/*
 * Declares one callback, handleCrashFile, that takes a single String named pathZip.
 */
package com.tuya.smart.crashnative;

public interface CrashFile {

    void handleCrashFile(String pathZip);
}
