/*
 * Adapts an IDotDogLog to the channel interface: outputLog passes each event, unchanged, to the
 * logger given at construction.
 */
package com.calverex.loguploader.core.channel;

import androidx.annotation.Keep;

import com.calverex.loguploader.core.Event;
import com.calverex.loguploader.core.worker.DotDogLogLocalWorker;

@Keep
public final class LogFileChannel implements IEventChannel {

    private DotDogLogLocalWorker.IDotDogLog log;

    public LogFileChannel(DotDogLogLocalWorker.IDotDogLog log) {
        this.log = log;
    }

    @Override
    public void outputLog(Event event) {
        // There is no null check, so the logger passed to the constructor must not be null.
        log.send(event);
    }
}
