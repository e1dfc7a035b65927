/*
 * Checks SecurityHomeActivity and ArmedHomeFragment against the cloud that
 * HomeSecuritySettingsTest starts before each test and stops after it. Each test signs up with a
 * home, sets the home's cloud state through a cloud call or the cloud server, launches the app on
 * that home, then starts the page and lets pending work settle before reading its views. The SOS
 * button's alpha separates two states: 1 with no open alarm, when a tap shows an ArmedSosDialog,
 * and 0.5 with an alarm open, when a tap shows none. Each test ends by finishing its page or
 * destroying its host activity.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.smart.app.SignInTest.started;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.tuya.security.armed.ui.activity.SecurityHomeActivity;
import com.tuya.security.armed.ui.fragment.SecurityServiceFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ArmedIds;
import unnamed.StringRes;

/**
 * The older security app's home page for the signed-in home in the cloud's stand-in: it opens on the home tab
 * with the arm control's fragment in place. Its service tab lists the home's offers that the cloud's console published
 * (thing.m.security.basic.service.config.get); a tap on one is refused, as the store (no store here) is never ready.
 * With an alarm open in the home, the page opens its alarming page (securityAlarming, ArmedApp in the module table):
 * the SOS alarming screen. Its SOS button offers the SOS alarms while no alarm is open, and is dimmed while one is.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityHomePageTest {
    /**
     * Starts and stops the cloud, signs up and launches; its home.cloud gives direct access to the
     * cloud server.
     */
    private final HomeSecuritySettingsTest security = new HomeSecuritySettingsTest();

    @Before
    public void startCloud() throws Exception {
        security.startCloud();
    }

    @After
    public void stopCloud() throws InterruptedException {
        security.stopCloud();
    }

    @Test
    public void opensOnTheHomeTabWithTheArmControl() throws Exception {
        long homeId = security.signUpWithHome("security-home@example.com");
        security.launch(homeId);

        // The page starts only after launch, so it opens on the home already loaded.
        Activity page = StartApp.start(new Intent(RuntimeEnvironment.getApplication(), SecurityHomeActivity.class));
        HomeDeviceListTest.settle();
        // Page 0 of the pager is the home tab.
        assertEquals("the pager's page", 0, ((ViewPager) page.findViewById(ArmedIds.vp)).getCurrentItem());
        assertNotNull("the arm control's fragment (thing.m.security.home.mode.get)",
                ((androidx.fragment.app.FragmentActivity) page).getSupportFragmentManager().findFragmentById(ArmedIds.fl_container));
        View sos = page.findViewById(ArmedIds.iv_sos);
        // A delta of 0 makes this an exact comparison of the alpha value.
        assertEquals("sosState 1: no open alarm, the SOS button shows at full alpha", 1f, sos.getAlpha(), 0f);
        sos.performClick();
        assertTrue("a tap on the SOS button offers the SOS alarms",
                ShadowDialog.getLatestDialog() instanceof com.calverex.security.armed.sos.dialog.ArmedSosDialog);
        // Finishing the page keeps it from staying open into the next test.
        page.finish();
    }

    @Test
    public void theServiceTabListsThePublishedOffersAndTheStoreRefusesAPurchase() throws Exception {
        long homeId = security.signUpWithHome("security-service@example.com");
        JSONArray offers = new JSONArray();
        // Two offers whose codes replace spaces with underscores: "Video hosting" becomes
        // "Video_hosting".
        for (String name : new String[] {"Video hosting", "Monitoring centre"}) {
            JSONObject offer = new JSONObject();
            offer.put("ecommodityCode", name.replace(' ', '_'));
            offer.put("ecommodityName", name);
            offer.put("categoryCode", "security");
            offers.add(offer);
        }
        JSONObject published = new JSONObject();
        // The offers go under thirdEcommodityList, the field the cloud publishes them in.
        published.put("thirdEcommodityList", offers);
        // Published before launch, so the service tab's first query already finds them.
        security.home.cloud.publishSecurityServiceOffers(homeId, published);
        security.launch(homeId);

        FragmentActivity page = (FragmentActivity) StartApp.start(new Intent(RuntimeEnvironment.getApplication(), SecurityHomeActivity.class));
        // The service tab's tap moves the pager to page 1.
        page.findViewById(ArmedIds.tab_2).performClick();
        HomeDeviceListTest.settle();
        assertEquals("the pager's page after the service tab's tap", 1, ((ViewPager) page.findViewById(ArmedIds.vp)).getCurrentItem());
        Fragment tab = null;
        // Scans the shown fragments for the service tab; if there are several, the last one found
        // is kept.
        for (Fragment shown : page.getSupportFragmentManager().getFragments()) {
            if (shown instanceof SecurityServiceFragment) {
                tab = shown;
            }
        }
        assertNotNull("the service tab's fragment", tab);
        RecyclerView list = tab.requireView().findViewById(ArmedIds.rv_content);
        assertEquals("queryThirdServices: the offers that thing.m.security.basic.service.config.get answered",
                2, list.getAdapter().getItemCount());
        assertEquals("the empty text beside a listed offer", View.GONE, tab.requireView().findViewById(ArmedIds.tv_empty).getVisibility());
        // An exact width of 1080 and at most 1920 in height give the list room to lay out its
        // rows; without this layout, findViewHolderForAdapterPosition(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Each row's item view is itself the TextView with the offer's name.
        TextView first = (TextView) list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("the first offer's row", "Video hosting", first.getText().toString());

        first.performClick();
        HomeDeviceListTest.settle();
        // The expected toast text is read from the page's own string resource.
        assertEquals("checkPurchase: the store's billing is never ready, so the purchase is refused",
                page.getString(StringRes.hs_purchase_denied), ShadowToast.getTextOfLatestToast());
        page.finish();
    }

    @Test
    public void anOpenAlarmOpensTheSosAlarmingPage() throws Exception {
        long homeId = security.signUpWithHome("security-alarming@example.com");
        // Opening an SOS alarm of type 1 before launch means the page finds an open alarm when it
        // starts.
        HomeSecuritySettingsTest.send("thing.m.security.alarm.sos.init", homeId, "type", 1);
        security.launch(homeId);

        Activity page = StartApp.start(new Intent(RuntimeEnvironment.getApplication(), SecurityHomeActivity.class));
        HomeDeviceListTest.settle();
        // started looks up a started activity by its class name; a non-null result means the
        // alarming page was opened.
        assertNotNull("openAlarmingPage: the open alarm (thing.m.security.alarm.list.get), securityAlarming routed by ArmedApp",
                started("com.tuya.smart.homearmed.protection.activity.ArmedSosAlarmingActivity"));
        View sos = page.findViewById(ArmedIds.iv_sos);
        assertEquals("sosState 2: an alarm open, the SOS button is dimmed", 0.5f, sos.getAlpha(), 0f);
        sos.performClick();
        // While the button is dimmed, a tap must not make an ArmedSosDialog the latest dialog.
        assertFalse("a dimmed SOS button ignores taps",
                ShadowDialog.getLatestDialog() instanceof com.calverex.security.armed.sos.dialog.ArmedSosDialog);
        page.finish();
    }

    /**
     * The newest armed home page (ArmedHomeFragment; no file, tab or route names it, so the test hosts it as the
     * DPC cards' tests host their page): for a security home it shows the arm control (the cloud's security config,
     * armSwitch "1") and its SOS button offers the SOS alarms.
     */
    @Test
    public void theArmedHomePageShowsTheArmControlForASecurityHome() throws Exception {
        long homeId = security.signUpWithHome("armed-home@example.com");
        // Marks the home as a security home, the case in which the page shows the arm control.
        HomeSecuritySettingsTest.send("thing.m.location.update", homeId, "homeId", homeId, "securityHome", true);
        security.launch(homeId);
        org.robolectric.android.controller.ActivityController<androidx.appcompat.app.AppCompatActivity> host =
                org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class);
        // The theme is set before setup because an AppCompatActivity throws IllegalStateException
        // in onCreate without an AppCompat theme.
        host.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        host.setup();
        com.calverex.security.armed.ui.fragment.ArmedHomeFragment page =
                com.calverex.security.armed.ui.fragment.ArmedHomeFragment.Companion.create();
        // commitNow adds the fragment at once, so its view exists before the settle and the checks
        // below.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        HomeDeviceListTest.settle();

        View armed = page.requireView().findViewById(com.calverex.security.armed.R.id.r);
        assertEquals("checkArmedAbility: a security home's arm switch shows the arm control", View.VISIBLE, armed.getVisibility());
        // The arm control is a child fragment of the page, held in the same frame whose visibility
        // was checked above.
        assertTrue("the arm control in its frame",
                page.getChildFragmentManager().findFragmentById(com.calverex.security.armed.R.id.r)
                        instanceof com.tuya.security.ui.fragment.ArmedFragment);
        page.requireView().findViewById(com.calverex.security.armed.R.id.b0).performClick();
        assertTrue("the SOS button offers the SOS alarms",
                ShadowDialog.getLatestDialog() instanceof com.calverex.security.armed.sos.dialog.ArmedSosDialog);
        // Runs the host through pause, stop and destroy in lifecycle order, so the page does not
        // outlive the test.
        host.pause().stop().destroy();
    }
}
