package com.calverex.smart.home.adv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.advertisement.api.AbsAdvertisementService;
import com.calverex.smart.advertisement.api.bean.ADBannerBean;
import com.calverex.smart.advertisement.api.bean.AdvertisementBean;
import com.calverex.smart.advertisement.api.pid.bean.PidAdvertiseConfig;
import com.calverex.smart.advertisement.api.pid.service.AbsPidAdvertiseService;
import com.calverex.smart.advertisement.banner.BannerView;
import com.calverex.smart.advertisement.manager.AdvertisementViewManager;
import com.calverex.smart.advertisement.pid.service.PidAdvertiseService;
import com.calverex.smart.advertisement.view.ADBannerView;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.adv.api.base.BaseViewController;
import com.calverex.smart.home.adv.api.ui.HomeCardData;
import com.calverex.smart.home.adv.api.ui.ICardActionController;
import com.calverex.smart.home.adv.card.HomeAdvertisementCard;
import com.calverex.smart.home.adv.card.HomePidAdvertisementCard;
import com.calverex.smart.home.adv.card.PidAdvertiseBean;
import com.calverex.smart.utils.FrescoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * The home's two ad cards on the ad stand-ins, which answer no ad: the brand ad card's data source
 * has nothing, so its card holds no banner; the PID ad card's service (PidAdvertiseService, from the
 * services table) lists no banner and gives a signed-out user no banner view; and the banner that
 * the ad service hands the classic home list (the ad module's ADBannerView) stays hidden, with no
 * page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAdCardsTest {

    private static ViewGroup bind(AppCompatActivity page, BaseViewController controller, HomeCardData data) {
        ViewGroup container = controller.provideContainerLayout(page, data.getCardType(), 99);
        controller.createAndAddChild(container, new ViewGroup.LayoutParams(1080, 300));
        ((ViewGroup) page.findViewById(android.R.id.content)).addView(container);
        controller.bindView(0, container, data, null);
        ShadowLooper.idleMainLooper();
        return (ViewGroup) container.getChildAt(0);
    }

    /** A banner of the ad service's, running from the start of time to its end, with a link. */
    private static ADBannerBean ad(int id) {
        ADBannerBean ad = new ADBannerBean(id, "Spring sale", "home", true, false, 0L);
        ad.setStartTime(0L);
        ad.setEndTime(Long.MAX_VALUE);
        AdvertisementBean.AdSourceListBean source = new AdvertisementBean().new AdSourceListBean();
        source.setUrl("https://example.com/sale");
        ad.setSourceListBeanList(Collections.singletonList(source));
        return ad;
    }

    /** The home list's banner, on the page, once the ad service has delivered it this banner. */
    private static ADBannerView showBanner(AppCompatActivity page, AbsAdvertisementService adService, int id) {
        ADBannerView banner = (ADBannerView) adService.createBannerView(page, "devList");
        ((ViewGroup) page.findViewById(android.R.id.content)).addView(banner);
        ShadowLooper.idleMainLooper();
        AdvertisementViewManager.getInstance().dispatchBanners("devList", Collections.singletonList(ad(id)));
        ShadowLooper.idleMainLooper();
        return banner;
    }

    @Test
    public void theAdCardsHoldNoBannerWhenTheStandInsHaveNoAd() throws Exception {
        ActivityController<AppCompatActivity> activity = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity page = activity.get();
        ICardActionController actions = (ICardActionController) Proxy.newProxyInstance(
                ICardActionController.class.getClassLoader(), new Class<?>[]{ICardActionController.class},
                (proxy, method, args) -> null);

        // the brand ad card: its data source has no ad, so the card is bound empty
        HomeAdvertisementCard adCard = new HomeAdvertisementCard(page);
        HomeCardData adData = new HomeCardData();
        adData.setCardType(95);
        adData.setCardStyle(99);
        adData.setData(adCard.createDataSource().queryContentData(adData));
        assertNull(adData.getData());
        assertEquals(0, bind(page, adCard.createController(actions, false), adData).getChildCount());

        // the PID ad card: the registry's PID service lists no banner and, signed out, gives no view
        AbsPidAdvertiseService pidService = MicroContext.getService(AbsPidAdvertiseService.class.getName());
        assertTrue(pidService instanceof PidAdvertiseService);
        assertTrue(pidService.getBannerList().isEmpty());
        HomeCardData pidData = new HomeCardData();
        pidData.setCardType(92);
        pidData.setCardStyle(99);
        pidData.setData(new PidAdvertiseBean(Collections.emptyList(), new PidAdvertiseConfig()));
        HomePidAdvertisementCard pidCard = new HomePidAdvertisementCard(page);
        assertEquals(0, bind(page, pidCard.createController(actions, false), pidData).getChildCount());

        // the classic home list's banner: the ad module's view, hidden, with no page
        AbsAdvertisementService adService = MicroContext.getService(AbsAdvertisementService.class.getName());
        ADBannerView banner = (ADBannerView) adService.createBannerView(page, "devList");
        ((ViewGroup) page.findViewById(android.R.id.content)).addView(banner);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, banner.getVisibility());
        BannerView<?, ?> pages = banner.findViewById(com.calverex.smart.advertisement.R.id.a);
        assertNull(pages.getAdapter());
        banner.release();
        activity.destroy();
    }

    // The banner view's package is instrumented so that its clock is the test's, which can move on.
    @Test
    @Config(instrumentedPackages = "com.calverex.smart.advertisement.view")
    public void aClosedHomeBannerStaysHiddenForADay() throws Exception {
        ActivityController<AppCompatActivity> activity = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity page = activity.get();
        // the image loader the banner's pages draw with, started as at the app's launch
        FrescoManager.initialize(page);
        AbsAdvertisementService adService = MicroContext.getService(AbsAdvertisementService.class.getName());

        // the ad service delivers a banner to the home list, which shows it; the user closes it
        ADBannerView banner = showBanner(page, adService, 1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        View close = banner.findViewById(com.calverex.smart.advertisement.R.id.e);
        assertTrue(close.isShown());
        close.performClick();
        assertEquals(View.GONE, banner.getVisibility());

        // an hour later the home list is built again and the ad service has a new banner: it stays hidden
        ShadowSystemClock.advanceBy(1, TimeUnit.HOURS);
        ADBannerView later = showBanner(page, adService, 2);
        assertEquals(View.GONE, later.getVisibility());

        // once the day is over, the next banner shows
        ShadowSystemClock.advanceBy(24, TimeUnit.HOURS);
        AdvertisementViewManager.getInstance().dispatchBanners("devList", Collections.singletonList(ad(3)));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, later.getVisibility());
        banner.release();
        later.release();
        activity.destroy();
    }
}
