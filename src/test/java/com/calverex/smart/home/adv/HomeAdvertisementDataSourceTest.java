package com.calverex.smart.home.adv;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.home.adv.api.ui.HomeCardData;
import com.calverex.smart.home.adv.data.HomeAdvertisementDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home's advertisement card data: its view model comes from the registry's advertisement card
 * service (the ad stand-in), which loads with the card's owner and answers no ad, so the card has no
 * banner to show.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAdvertisementDataSourceTest {

    @Test
    public void theAdStandInGivesTheCardNoBanner() {
        AppCompatActivity owner = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeAdvertisementDataSource source = new HomeAdvertisementDataSource(owner);
        assertNotNull("the advertisement view model of the registry's service", source.getModel());
        assertNull(source.queryContentData(new HomeCardData()));
    }
}
