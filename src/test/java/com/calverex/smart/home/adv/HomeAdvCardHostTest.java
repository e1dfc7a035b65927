package com.calverex.smart.home.adv;

import static org.junit.Assert.assertNotNull;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home card services on the whole-house home page (HomeAdvFragment, as WholeHouseService makes
 * it): making the page sends home_card_custom_initialized, on which the module table's SpaceApp
 * registers with the services table's card host (HomeAdvCardService); the page's creation has the
 * host add its own cards (the weather card) and hand the page to SpaceApp, whose room card the host
 * then holds.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAdvCardHostTest {
    private ActivityController<AppCompatActivity> page;

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theHomePageSetsUpItsCardsAndTheModulesCards() {
        AbsHomeAdvCardService host = MicroServiceManager.getInstance().findServiceByInterface(AbsHomeAdvCardService.class.getName());
        assertNotNull("the services table names the card host", host);
        HomeAdvFragment home = new HomeAdvFragment();

        page = Robolectric.buildActivity(AppCompatActivity.class).setup();
        page.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home, "home").commitNow();
        ShadowLooper.idleMainLooper();
        assertNotNull("the host's own weather card (type 1, style 2) has its data source", host.getDataSource(1, 2));
        assertNotNull("SpaceApp gave the page its room card (type 6, style 5)", host.getDataSource(6, 5));
    }
}
