// Stand-in for an out-of-memory monitor library (no registry serves it): dumps the heap through
// the platform's own heap dumper.
package com.kwai.koom.javaoom.hprof;

import android.os.Debug;

import java.io.IOException;

public class ForkStripHeapDumper {
    private static final ForkStripHeapDumper INSTANCE = new ForkStripHeapDumper();

    public static ForkStripHeapDumper getInstance() {
        return INSTANCE;
    }

    /** Writes an HPROF heap dump to the path; false when it cannot be written. */
    public boolean dump(String path) {
        try {
            Debug.dumpHprofData(path);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
