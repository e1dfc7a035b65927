/*
 * Process-wide registry that fans each event out to every added channel in the order they were
 * added. The CopyOnWriteArrayList lets emit iterate a snapshot while other threads add, remove or
 * clear channels. A channel added twice receives each event twice.
 */
package com.tuya.loguploader.core;

import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.loguploader.core.Event;
import com.calverex.loguploader.core.channel.IEventChannel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Keep
public final class DotDogChannelProvider {

    private List<IEventChannel> channels;
    private Context mCtx;

    private static volatile DotDogChannelProvider sInstance = null;

    private DotDogChannelProvider(Context ctx) {
        this.mCtx = ctx;
        channels = new CopyOnWriteArrayList<>();
    }

    /**
     * The first call's context is kept; later calls return the same instance whatever context they
     * pass.
     */
    public static DotDogChannelProvider get(Context ctx) {
        if (null == sInstance) {
            synchronized (DotDogChannelProvider.class) {
                if (null == sInstance) {
                    sInstance = new DotDogChannelProvider(ctx);
                }
            }
        }
        return sInstance;
    }

    public void addChannel(IEventChannel channel) {
        channels.add(channel);
    }

    public void clearChannels() {
        channels.clear();
    }

    public void emit(Event event) {
        for (IEventChannel channel : channels) {
            channel.outputLog(event);
        }
    }

    public void removeChannel(IEventChannel channel) {
        // Removes only the first entry that matches by equals.
        channels.remove(channel);
    }
}
