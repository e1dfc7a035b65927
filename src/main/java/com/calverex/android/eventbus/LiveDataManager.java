package com.calverex.android.eventbus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The channels of {@link ThingLiveBus}: one {@link ThingLiveData} a channel name, made on first use
 * and dropped when removed (or when its last observer leaves), so that the next use gets a new one.
 */
public final class LiveDataManager {
    private static final LiveDataManager INSTANCE = new LiveDataManager();

    private final Map<String, ThingLiveData<?>> channels = new ConcurrentHashMap<>();

    private LiveDataManager() {
    }

    public static LiveDataManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> ThingLiveData<T> with(String channelName, Class<T> clazz) {
        return (ThingLiveData<T>) channels.computeIfAbsent(channelName, ThingLiveData::new);
    }

    public void remove(String channelName) {
        channels.remove(channelName);
    }

    /** Drops the channel only while it is still the one registered under its name. */
    public void remove(ThingLiveData<?> liveData) {
        channels.remove(liveData.getChannelName(), liveData);
    }
}
