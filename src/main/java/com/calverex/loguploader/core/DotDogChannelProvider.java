/*
 * Fans each Event out to a list of IEventChannel outputs, through one instance shared by the whole
 * process. Callers get it with get and register outputs with addChannel. emit then passes every
 * event to each channel in the order the channels were added. A flag records whether a
 * LogFileChannel has ever been added.
 */
package com.calverex.loguploader.core;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.calverex.loguploader.core.channel.IEventChannel;
import com.calverex.loguploader.core.channel.LogFileChannel;
import com.calverex.smart.android.common.utils.L;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Keep
public final class DotDogChannelProvider {

    /**
     * Volatile so that the double-checked lock in get hands other threads a fully built instance.
     */
    private static volatile DotDogChannelProvider sInstance;
    private Context mCtx;
    private List<IEventChannel> channels;
    private boolean logChannelRegister = false;
    private DotDogChannelProvider(Context context) {
        mCtx = context;
        // The copy-on-write list lets emit iterate a snapshot while other threads add or remove
        // channels, without a ConcurrentModificationException.
        channels = new CopyOnWriteArrayList<>();
    }

    /**
     * Only the first call's context is stored; later calls return the existing instance and ignore
     * their argument.
     */
    public static DotDogChannelProvider get(Context ctx) {
        if (sInstance == null) {
            synchronized (DotDogChannelProvider.class) {
                if (sInstance == null) {
                    sInstance = new DotDogChannelProvider(ctx);
                }
            }
        }
        return sInstance;
    }

    /**
     * Add the channel providing DotDog. If you need to write the log to storage, add {@link LogFileChannel}
     *
     * @param channel
     */
    public void addChannel(@NonNull IEventChannel channel) {
        L.i("thingLog","====add channel ; " +  channel);
        channels.add(channel);
        if(channel instanceof LogFileChannel){
            // The flag stays true even after removeChannel or clearChannels drop that channel.
            logChannelRegister = true;
        }
    }

    /**
     * Remove all channels
     */
    public void clearChannels() {
        channels.clear();
    }

    /**
     * Event output
     *
     * @param event
     */
    public void emit(@NonNull Event event) {
        for (IEventChannel channel : channels) {
            // Channels are called one after another on the caller's thread, so an exception from
            // one channel stops delivery to the channels after it.
            channel.outputLog(event);
        }
    }

    public boolean isLogChannelRegister(){
        return logChannelRegister;
    }
    /**
     * Remove channel
     *
     * @param channel
     */
    public void removeChannel(@NonNull IEventChannel channel) {
        channels.remove(channel);
    }
}
