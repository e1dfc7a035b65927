/*
 * A MediaPipe packet-list callback that keeps an output handler and a tasks stats logger, both
 * fixed at construction and exposed as public final fields.
 */
package unnamed;

import com.google.mediapipe.framework.PacketListCallback;
import com.google.mediapipe.tasks.core.OutputHandler;
import com.google.mediapipe.tasks.core.logging.TasksStatsLogger;

public final class MediaPipePacketCallback implements PacketListCallback {
    public final OutputHandler outputHandler;
    public final TasksStatsLogger statsLogger;

    public MediaPipePacketCallback(OutputHandler outputHandler, TasksStatsLogger tasksStatsLogger) {
        this.outputHandler = outputHandler;
        this.statsLogger = tasksStatsLogger;
    }
}
