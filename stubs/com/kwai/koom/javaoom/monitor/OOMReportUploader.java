// Stand-in for an out-of-memory monitor library (no registry serves it): the hook through which
// the app takes the monitor's reports.
package com.kwai.koom.javaoom.monitor;

import java.io.File;

/** Gets each leak report that the monitor writes: the file and its text. */
public abstract class OOMReportUploader {
    public abstract void upload(File file, String content);
}
