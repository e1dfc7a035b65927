/*
 * Abstract micro service for an event bus keyed by string: observers are added and removed under a
 * key, and postEvent sends a non-null object under a key.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsMiniAppEventBusService extends MicroService {
    /**
     * Observer is used as a raw type, so nothing here fixes the type of data its observers
     * receive.
     */
    public abstract void observeEvent(@NonNull String s, @NonNull Observer observer);

    public abstract void removeEventObserver(@NonNull String s, @NonNull Observer observer);

    public abstract void postEvent(@NonNull String s, @NonNull Object data);
}
