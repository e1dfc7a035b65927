/*
 * Sink for events: DotDogChannelProvider.emit hands each event to outputLog on every registered
 * channel.
 */
package com.calverex.loguploader.core.channel;

import androidx.annotation.Keep;

import com.calverex.loguploader.core.Event;

@Keep
public interface IEventChannel {

    void outputLog(Event event);
}
