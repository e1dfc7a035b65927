/*
 * Relays the event stream of each TUNIContext into per-event-name channels, as one process-wide
 * instance. register subscribes an observer to the context's channel, keyed by the context's hash
 * code, and each event it receives has its data re-sent to the channel "<key>_<eventName>". The
 * observers map is shared between register, the executor task and unregister. A key is added once
 * and removed by unregister, which detaches the observer on the main thread. Two contexts with
 * equal hash codes share one key and so one observer.
 */
package com.calverex.android.universal.apimanager;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class TUNINativeEventManager {
    private Map<String, Observer> observers = new ConcurrentHashMap<>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The holder class is loaded on the first call, so the instance is built lazily and only once
     * without locking.
     */
    public static TUNINativeEventManager getInstance(){
        return InnerTUNINativeEventManager.instance;
    }

    private static class InnerTUNINativeEventManager{
        private static final TUNINativeEventManager instance = new TUNINativeEventManager();
    }

    private String contextKey(@NonNull TUNIContext context) {
        return String.valueOf(context.hashCode());
    }

    // Forwards the event data to the channel named "<contextKey>_<eventName>"
    private static void pushEvent(String contextKey, TUNIEvent event){
        // With key "12345" and event name "scan", the data goes to channel "12345_scan"; listeners
        // there get only event.data, not the TUNIEvent.
        String key = contextKey + "_" + event.eventName;
        ThingLiveBus.with(key).send(event.data);
    }

    /**
     * Runs from the main-thread post in unregister and only delegates to removeObserver.
     */
    private void removeObserverSafely(TUNIContext context, Observer observer){
        removeObserver(context,observer);
    }

    private void removeObserver(@NonNull TUNIContext context, Observer<TUNIEvent> observer) {
        ThingLiveBus.with(contextKey(context), TUNIEvent.class).removeObserver(observer);
    }

    private TUNINativeEventManager() {

    }

    public void register(@NonNull TUNIContext context){
        String key = contextKey(context);
        // A repeat register for the same key does nothing, so a context never gets two relaying
        // observers.
        if (!observers.containsKey(key)) {
            Observer<TUNIEvent> observer = event->{
                pushEvent(key, event);
            };

            // The map entry is written before the subscription runs; unregister can therefore
            // remove it while the executor task is still pending, so the task checks the map.
            observers.put(key,observer);

            ThreadEnv.executor().execute(new Runnable() {
                @Override
                public void run() {
                    // If unregister removed or replaced the entry before this task ran,
                    // subscribing now would leave an observer nothing could remove.
                    if (observers.get(key) != observer) {
                        return;
                    }
                    ThingLiveBus.with(key, TUNIEvent.class).observeForever(observer);
                    // The entry can vanish between the check above and observeForever, in which
                    // case unregister's removal found nothing to remove; the observer is therefore
                    // detached here, on the main thread.
                    if (observers.get(key) != observer) {
                        mainHandler.post(() -> ThingLiveBus.with(key, TUNIEvent.class).removeObserver(observer));
                    }
                }
            });
        }
    }

    public void unregister(@NonNull TUNIContext context){
        // Removing the entry first also stops a still-pending register task from subscribing.
        Observer observer = observers.remove(contextKey(context));
        if (observer != null) {
            // On the main thread the observer is detached at once, otherwise the removal is posted
            // to the main looper.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                removeObserver(context,observer);
            } else {
                mainHandler.post(()-> removeObserverSafely(context,observer));
            }
        }
    }
}
