package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.common_card_api.pidbanner.IPidBannerViewModel;
import com.calverex.smart.common_card_api.pidbanner.PidBannerViewModelService;
import com.calverex.smart.common_card_api.pidbanner.bean.PidBannerBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The device banner card's data (card type pid_banner): its view model comes from the service
 * table; asked for the home's banners while marketing pushes are not authorised (a new user's
 * setting), it hands the card an empty list, so no ad shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PidBannerTest {

    @Test
    public void thePidBannerShowsNoAdWithoutMarketingConsent() {
        LifecycleOwner owner = new LifecycleOwner() {
            private final LifecycleRegistry registry = new LifecycleRegistry(this);

            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        ((LifecycleRegistry) owner.getLifecycle()).setCurrentState(Lifecycle.State.RESUMED);
        PidBannerViewModelService service = (PidBannerViewModelService) MicroContext.getService(PidBannerViewModelService.class.getName());
        assertNotNull(service);

        List<List<PidBannerBean>> loaded = new ArrayList<>();
        IPidBannerViewModel viewModel = service.createViewModel(owner, (data, config) -> loaded.add(data));
        // the card's data request (the view model's release, as the banner adapter's clear calls it)
        viewModel.release();
        assertEquals(1, loaded.size());
        assertTrue(loaded.get(0).isEmpty());
        ((LifecycleRegistry) owner.getLifecycle()).setCurrentState(Lifecycle.State.DESTROYED);
    }
}
