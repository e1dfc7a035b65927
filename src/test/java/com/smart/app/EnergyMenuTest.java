/*
 * A Robolectric test that turns on the PackConfig flag is_energy_support, publishes an energy
 * product for a new home on a local CloudServer, and launches the app to its home screen. It then
 * drives EnergyMenuItem through the data source named home_menu_energy. The visibility check's
 * callback must report true within ten settle rounds, and a menu click must start
 * ThingRCTSmartPanelActivity within twenty. startCloud and stopCloud set and undo the host URL,
 * session, current home, pack flag and the energy service's listener list, which sit in static
 * fields or in services fetched from MicroContext.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.homepage.menu.HomeMenuDataSourceFactory;
import com.calverex.smart.homepage.menu.item.EnergyMenuItem;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.tuya.smart.homepage.energy.management.api.AbsEnergyManagementService;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import cloud.CloudServer;

/**
 * The home menu's energy entry (EnergyMenuItem on its source home_menu_energy) with energy management
 * on: the menu's check asks the cloud for the current home's entrance and shows the entry; a tap loads
 * the panel's product and opens its React Native panel.
 */
@RunWith(RobolectricTestRunner.class)
public class EnergyMenuTest {
    /**
     * This key is put into PackConfig's values map for the test and removed after it.
     */
    private static final String FLAG = "is_energy_support";
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The host URL is set directly on FenriRaNetWork here, and stopCloud clears it by passing
        // null.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        relations.requesting.set(false);
        relations.updateCurrentInfo(0, "");
        ((AbsHomePageViewService) MicroContext.getService(AbsHomePageViewService.class.getName())).onDestroy();
        // Turns energy support on before the test launches the app.
        packValues().put(FLAG, true);
    }

    @After
    public void stopCloud() throws Exception {
        packValues().remove(FLAG);
        // The energy management service's private listeners list is reached by reflection and
        // emptied, so listeners added during this run don't stay registered.
        Field listeners = MicroContext.getService(AbsEnergyManagementService.class.getName()).getClass().getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(MicroContext.getService(AbsEnergyManagementService.class.getName()))).clear();
        StartApp.closeAll();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
        ((RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName())).updateCurrentInfo(0, "");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> packValues() throws Exception {
        // Reads PackConfig's static values map by reflection; Field.get returns the map itself, so
        // callers write straight into it.
        Field values = PackConfig.class.getDeclaredField("values");
        values.setAccessible(true);
        return (Map<String, Object>) values.get(null);
    }

    @Test
    public void theEnergyEntryChecksTheHomesEntranceAndOpensItsPanel() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "erin@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Lakeside", "rooms", "[\"Kitchen\"]").getLongValue("homeId");
        // The product's ui info has type RN; it is published for homeId on the server so the
        // menu's calls for this home can find it.
        JSONObject product = JSONObject.parseObject("{\"id\":\"energy-pid\",\"i18nTime\":1700000000,"
                + "\"uiInfo\":{\"type\":\"RN\",\"ui\":\"energy_1.0\"}}");
        cloud.publishEnergyProduct(homeId, product);
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        signedIn.setEmail("erin@example.com");
        ThingUserManager.getInstance().saveUser(signedIn);

        Application app = RuntimeEnvironment.getApplication();
        Activity splash = StartApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Activity homeScreen = StartApp.start(shadowOf(splash).getNextStartedActivity());
        HomeDeviceListTest.settle();

        EnergyMenuItem item = new EnergyMenuItem();
        // The item's source comes from a factory built on the home screen, keyed by
        // home_menu_energy.
        item.setDataSource(new HomeMenuDataSourceFactory((FragmentActivity) homeScreen).getDataSource("home_menu_energy"));
        // A one-element array lets the lambda store its answer; null means the check has not
        // answered yet.
        Boolean[] shown = {null};
        item.getSource().checkVisibility(homeId, null, visible -> shown[0] = visible);
        // Runs up to ten settle rounds, stopping as soon as the callback has set a value.
        for (int i = 0; i < 10 && shown[0] == null; i++) {
            HomeDeviceListTest.settle();
        }
        assertEquals("thing.m.energy.home.entrance.check: the menu's check did not show the entry", Boolean.TRUE, shown[0]);
        // The click's result is polled as the next started activity over up to twenty settle
        // rounds.
        item.onMenuClick(homeScreen);
        Intent next = null;
        for (int i = 0; i < 20 && next == null; i++) {
            HomeDeviceListTest.settle();
            next = shadowOf(homeScreen).getNextStartedActivity();
        }
        assertNotNull("EnergyMenuItem.onMenuClick: no panel opened (thing.m.energy.panel.product.get failed?)", next);
        assertEquals(ThingRCTSmartPanelActivity.class.getName(), next.getComponent().getClassName());
    }
}
