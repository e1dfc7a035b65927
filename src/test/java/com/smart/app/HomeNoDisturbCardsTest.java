package com.smart.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.calverex.smart.home.adv.card.HomeNodisturbCard;
import com.calverex.smart.home.adv.card.HomeNodisturbLargeCard;
import com.calverex.smart.sdk.ThingSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home's no-disturb cards (small and large) share one data source: on a home page that is
 * already created, the second card's source attaches again without a second event bus
 * registration (which the bus refuses), and the page's end lets it go.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeNoDisturbCardsTest {

    @Test
    public void twoNoDisturbCardsOnOneHomePageShareTheirSource() {
        LifecycleRegistry[] registry = new LifecycleRegistry[1];
        LifecycleOwner page = new LifecycleOwner() {
            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return registry[0];
            }
        };
        registry[0] = new LifecycleRegistry(page);
        registry[0].setCurrentState(Lifecycle.State.RESUMED);

        Object small = new HomeNodisturbCard(page).createDataSource();
        Object large = new HomeNodisturbLargeCard(page).createDataSource();
        assertSame(small, large);
        assertTrue(ThingSdk.getEventBus().isRegistered(small));

        registry[0].setCurrentState(Lifecycle.State.DESTROYED);
        assertFalse(ThingSdk.getEventBus().isRegistered(small));
    }
}
