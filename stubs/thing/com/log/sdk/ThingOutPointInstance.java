// Stand-in for the maker's native log writer (no registry serves it). It does the writer's work in
// plain Java: lines go to a buffer file "." + name + ".mmap2" in the log folder, and each flush
// moves them on to the finished log file name + ".log" there, which is what gets uploaded. The
// native writer's encryption with the given key is not done: the logs are plain text.
package thing.com.log.sdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ThingOutPointInstance {
    private final File dir;
    private final File buffer;
    private final File log;
    private final long maxLogSize;
    private OutputStream out;

    public ThingOutPointInstance(String path, String name, String key, boolean debug, long maxLogSize) {
        this.dir = new File(path);
        this.buffer = new File(dir, "." + name + ".mmap2");
        this.log = new File(dir, name + ".log");
        this.maxLogSize = maxLogSize;
        dir.mkdirs();
        try {
            out = new FileOutputStream(buffer, true);
        } catch (IOException e) {
            out = null;
        }
    }

    /** Appends one line to the buffer; once the log has reached its size limit, lines are dropped. */
    public synchronized void write(String text) {
        if (out == null || log.length() >= maxLogSize) {
            return;
        }
        try {
            out.write((text + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // A line that cannot be written is lost, as with a full buffer.
        }
    }

    /** Moves what the buffer holds on to the log file and empties the buffer. */
    public synchronized void flushSync() {
        if (out == null) {
            return;
        }
        try {
            out.flush();
            byte[] pending = Files.readAllBytes(buffer.toPath());
            if (pending.length > 0) {
                try (OutputStream logOut = new FileOutputStream(log, true)) {
                    logOut.write(pending);
                }
                out.close();
                out = new FileOutputStream(buffer, false);
            }
        } catch (IOException ignored) {
            // The buffer keeps its lines for the next flush.
        }
    }

    /** Flushes and closes the writer; the buffer file goes. */
    public synchronized void deInitialize() {
        flushSync();
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
                // Closing a file that is already gone.
            }
            out = null;
        }
        buffer.delete();
    }

    /** The finished log files in the log folder (buffers left out), as absolute paths. */
    public List<String> getUploadFilesList(boolean flushFirst) {
        if (flushFirst) {
            flushSync();
        }
        List<String> files = new ArrayList<>();
        File[] all = dir.listFiles();
        if (all != null) {
            for (File f : all) {
                if (f.isFile() && !f.getName().endsWith(".mmap2")) {
                    files.add(f.getAbsolutePath());
                }
            }
        }
        return files;
    }

    public void removeFile(String path) {
        new File(path).delete();
    }

    /** Deletes the finished log files in the folder that are older than the given number of days. */
    public void setKeepLogTime(int days) {
        long oldest = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days);
        for (String path : getUploadFilesList(false)) {
            File f = new File(path);
            if (f.lastModified() < oldest) {
                f.delete();
            }
        }
    }
}
