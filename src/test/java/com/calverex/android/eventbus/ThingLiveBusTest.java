/*
 * Checks five things about one named String channel. with returns the same object for the same
 * name. A plain observer gets only values sent after it subscribes, while a sticky observer also
 * gets the value sent before. Removing an observer stops its deliveries. remove drops the channel,
 * so the next with makes a new one.
 */
package com.calverex.android.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import androidx.lifecycle.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The app's live event bus: one channel a name, and no replay of a value sent before subscribing. */
@RunWith(RobolectricTestRunner.class)
public class ThingLiveBusTest {

    @Test
    public void anObserverGetsOnlyWhatIsSentAfterItSubscribesAndStickyGetsTheLast() {
        ThingLiveData<String> channel = ThingLiveBus.with("test_channel", String.class);
        assertSame(channel, ThingLiveBus.with("test_channel", String.class));
        // Sent while nobody observes; only the sticky observer below should receive it.
        channel.send("before");

        List<String> plain = new ArrayList<>();
        List<String> sticky = new ArrayList<>();
        Observer<String> plainObserver = plain::add;
        channel.observeForever(plainObserver);
        channel.stickyForever(sticky::add);
        channel.send("after");

        assertEquals(List.of("after"), plain);
        // The sticky observer receives the earlier value first, then the new one, in send order.
        assertEquals(List.of("before", "after"), sticky);

        channel.removeObserver(plainObserver);
        channel.send("later");
        // The plain list stays at its single entry after the observer is removed.
        assertEquals(List.of("after"), plain);

        ThingLiveBus.remove("test_channel");
        // After remove, the same name and type yield a different channel object.
        assertNotSame(channel, ThingLiveBus.with("test_channel", String.class));
    }
}
