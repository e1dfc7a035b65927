/*
 * This test drives a BannerLifecycleObserverAdapter with a hand-made LifecycleOwner. It sets the
 * adapter's owner and observer fields directly and adds the adapter to the owner's registry. It
 * then steps the registry through every event from create to destroy. The recording observer notes
 * whether each call got the same owner. Since only start, stop and destroy are expected, the
 * create, resume and pause events produce no call.
 */
package com.tuya.smart.advertisement.banner.listener;

import static org.junit.Assert.assertEquals;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The banner hears its owner's start, stop and destroy, in order, with the owner handed on. */
@RunWith(RobolectricTestRunner.class)
public class BannerLifecycleObserverAdapterTest {

    @Test
    public void theOwnersStartStopAndDestroyReachTheBanner() {
        List<String> heard = new ArrayList<>();
        LifecycleOwner owner = new LifecycleOwner() {
            // createUnsafe builds a registry that skips the main-thread check, so events can be
            // sent from the test thread.
            final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        BannerLifecycleObserverAdapter adapter = new BannerLifecycleObserverAdapter();
        // Both fields are set before addObserver, so they are in place when the first event
        // arrives.
        adapter.owner = owner;
        adapter.observer = new BannerLifecycleObserver() {
            @Override
            public void onLifecycleStop(LifecycleOwner o) {
                heard.add(o == owner ? "stop" : "stop from another owner");
            }

            @Override
            public void onLifecycleDestroy(LifecycleOwner o) {
                heard.add(o == owner ? "destroy" : "destroy from another owner");
            }

            @Override
            public void onLifecycleStart(LifecycleOwner o) {
                heard.add(o == owner ? "start" : "start from another owner");
            }
        };
        // The cast holds because getLifecycle returns the registry created above.
        LifecycleRegistry registry = (LifecycleRegistry) owner.getLifecycle();
        registry.addObserver(adapter);

        // Events go in lifecycle order, as the registry expects each event to follow from the
        // current state.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);

        assertEquals(List.of("start", "stop", "destroy"), heard);
    }
}
