/*
 * Lazily created, process-wide registry that passes each reported issue to every registered
 * reporter in the order they were added. Reporters live in a copy-on-write list, so adding or
 * removing one while report is looping does not change the current pass.
 */
package com.tuya.smart.apm.api;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

@Keep
public final class IssueReporterProvider {

    private static volatile IssueReporterProvider sInstance;

    public static IssueReporterProvider get() {
        AppMethodBeat.i(83198);
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and the second null check stops two racing threads from each creating
        // one.
        if (null == sInstance) {
            synchronized (IssueReporterProvider.class) {
                if (null == sInstance) {
                    sInstance = new IssueReporterProvider();
                }
            }
        }
        IssueReporterProvider issueReporterProvider = sInstance;
        AppMethodBeat.o(83198);
        return issueReporterProvider;
    }

    private List<IIssueReporter> reporters;

    private IssueReporterProvider() {
        AppMethodBeat.i(83199);
        reporters = new CopyOnWriteArrayList<>();
        AppMethodBeat.o(83199);
    }

    public void addReporter(@NonNull IIssueReporter iIssueReporter) {
        AppMethodBeat.i(83200);
        // Duplicates are allowed, so a reporter added twice receives each issue twice.
        reporters.add(iIssueReporter);
        AppMethodBeat.o(83200);
    }

    public void removeReporter(@NonNull IIssueReporter iIssueReporter) {
        AppMethodBeat.i(83201);
        reporters.remove(iIssueReporter);
        AppMethodBeat.o(83201);
    }

    public void clearReporters() {
        AppMethodBeat.i(83202);
        reporters.clear();
        AppMethodBeat.o(83202);
    }

    public void report(@NonNull JSONObject json) {
        AppMethodBeat.i(83203);
        // An exception thrown by one reporter stops delivery to the reporters after it.
        for (IIssueReporter iIssueReporter : reporters) {
            iIssueReporter.reportIssue(json);
        }
        AppMethodBeat.o(83203);
    }
}
