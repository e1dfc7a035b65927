/*
 * Exercises the weather card's data source and view controller under Robolectric against a
 * CloudServer that setUp starts and points the network layer at. The test registers an account and
 * a home over that server, stores the home's detail in the SDK data manager and makes it current,
 * then opens RoomsActivity as the card's lifecycle owner and context. It queries the data source
 * for a home without a location, binds that placeholder into a container attached to the page,
 * gives the same home a location and queries again, and finally binds a hand-built bean to the
 * standard and large controllers. tearDown resets the current home, removes the home and stops the
 * server, because the relation service and data manager keep that state for the whole process.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.adv.R;
import com.calverex.smart.home.adv.api.base.BaseViewController;
import com.calverex.smart.home.adv.api.datasource.ICardDataSource;
import com.calverex.smart.home.adv.api.ui.HomeCardData;
import com.calverex.smart.home.adv.api.ui.ICardActionController;
import com.calverex.smart.home.adv.bean.HomeAdvWeatherBean;
import com.calverex.smart.home.adv.bean.WeatherState;
import com.calverex.smart.home.adv.card.HomeWeatherCard;
import com.calverex.smart.home.adv.card.HomeWeatherLargeCard;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.rooms.RoomsActivity;
import com.calverex.smart.utils.TemperatureUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;

import cloud.CloudServer;

/**
 * The home's weather card (HomeWeatherCard, which the card host registers on the home fragment): its
 * data source answers for the current home, and its controller shows the answer. A home with no
 * location gets the card's placeholder (its name and the app's unit) and the card's empty state; a
 * home with a location asks the weather service and waits for its answer. The card host
 * (HomeAdvCardService) is listed, so the test takes the host's steps itself.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWeatherCardTest {
    /**
     * Started fresh in setUp and stopped in tearDown; its url() is read only after start(), so the
     * network layer is always pointed at a running server.
     */
    private CloudServer cloud;
    /**
     * Stays 0 if the test fails before the home is created, and tearDown then skips removeHome.
     */
    private long homeId;

    @Before
    public void setUp() throws Exception {
        // The server must be started before its url() is handed to the network layer.
        cloud = new CloudServer(0);
        cloud.start();
        // The network layer reads its cloud address from this system property, and tearDown clears
        // it so later test classes do not inherit this server.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        // The network layer holds its application context in a static field, so each test sets it
        // to the current Robolectric application.
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Drops any session left by an earlier test, so the registration call below runs signed
        // out.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        // The launcher agent is handed the application before any activity is started through
        // StartApp.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws InterruptedException {
        // Activities are closed first, while the services they use are still in place.
        StartApp.closeAll();
        ((RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName())).updateCurrentInfo(0, "");
        // Only a home that was actually created is removed from the shared data manager.
        if (homeId != 0) {
            ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(homeId);
        }
        // The server is stopped and the session cleared, so the next test class starts signed out.
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Builds the HomeCardData handed to both queryContentData and bindView; its name "Weather" is
     * what the placeholder's title is checked against, and null data means the card carries no
     * bean yet.
     */
    private static HomeCardData weatherCard(HomeAdvWeatherBean data) {
        HomeCardData card = new HomeCardData();
        card.setCardType(1);
        card.setCardStyle(2);
        card.setCardState(1);
        card.setCardName("Weather");
        card.setData(data);
        return card;
    }

    @Test
    public void theWeatherCardShowsTheCurrentHomesWeather() throws Exception {
        // The returned sid signs every later call, including the home creation.
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "wren@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        // The answer carries the new home's id, which the home detail, the current home and the
        // page all use.
        JSONObject home = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Lakeside", "rooms", "[\"Kitchen\"]");
        homeId = home.getLongValue("homeId");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                JSON.parseObject("{\"homeId\":" + homeId + ",\"name\":\"Lakeside\"}", HomeBean.class));
        ((RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName())).updateCurrentInfo(homeId, "Lakeside");

        // The page supplies the LifecycleOwner and Context that the card and its controller need;
        // its extras point it at this home.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomsActivity.class);
        intent.putExtra("homeId", homeId);
        intent.putExtra("tag", "wholehouse_room_devicelist");
        // StartApp.start runs the intent and returns the live activity, which tearDown closes
        // through closeAll.
        Activity page = StartApp.start(intent);

        HomeWeatherCard card = new HomeWeatherCard((LifecycleOwner) page);
        // The data source is created once and reused for both queries, so the second query sees
        // the location set on the current home.
        ICardDataSource source = card.createDataSource();

        // a home with no location: the placeholder, with the card's name and the app's unit
        HomeAdvWeatherBean placeholder = (HomeAdvWeatherBean) source.queryContentData(weatherCard(null));
        // The placeholder's title comes from the card's name and its unit from TemperatureUtils,
        // with no temperature and the EMPTY_STATE state.
        assertEquals("Weather", placeholder.getTitle());
        assertEquals(TemperatureUtils.getTemperatureUnit(), placeholder.getUnit());
        assertNull(placeholder.getTemp());
        assertEquals(WeatherState.EMPTY_STATE, placeholder.getState());

        // Every call on this proxy returns null, so any action the controller fires is ignored;
        // this holds only while the controller calls no action method that returns a primitive,
        // since a proxy that returns null there throws NullPointerException.
        ICardActionController actions = (ICardActionController) Proxy.newProxyInstance(
                ICardActionController.class.getClassLoader(), new Class<?>[]{ICardActionController.class},
                (proxy, method, args) -> null);
        BaseViewController controller = card.createController(actions, false);
        ViewGroup container = controller.provideContainerLayout(page, 1, 102);
        // The child view is inflated into the container; the assertSame checks that it is attached
        // directly and not wrapped.
        View view = controller.createAndAddChild(container, new ViewGroup.LayoutParams(1080, 400));
        assertSame(container, view.getParent());
        ((ViewGroup) page.findViewById(android.R.id.content)).addView(container, new ViewGroup.LayoutParams(1080, 400));
        // Binding may post work to the main thread, so the looper is idled before any visibility
        // is read.
        controller.bindView(0, container, weatherCard(placeholder), null);
        ShadowLooper.idleMainLooper();
        // An empty state shows the empty layout and the icon and hides the temperature.
        assertEquals("the card's empty state", View.VISIBLE, view.findViewById(R.id.layout_empty).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.temp).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.icon).getVisibility());

        // the home gets a location: the card asks the weather service and has nothing until it answers
        HomeBean current = MicroContext.<AbsFamilyService>getService(AbsFamilyService.class.getName()).getCurrentHome();
        // The family service reports the home set through the relation service, and it returns the
        // same HomeBean object that the next two lines change in place.
        assertEquals(homeId, current.getHomeId());
        current.setLat(30.25);
        current.setLon(120.17);
        // Once the home has a location, the query answers null at once; idling the looper runs
        // whatever the query posted before the next bind.
        assertNull(source.queryContentData(weatherCard(null)));
        ShadowLooper.idleMainLooper();

        // a bean with readings shows the temperature and the first two readings
        HomeAdvWeatherBean.AirBean humidity = new HomeAdvWeatherBean.AirBean();
        humidity.setFieldName("Humidity");
        humidity.setValue("40");
        humidity.setUnit("%");
        // With temperature "21" and unit "℃", the bound text is their concatenation "21℃".
        HomeAdvWeatherBean sunny = new HomeAdvWeatherBean("sunny", "21", "℃", java.util.Collections.singletonList(humidity));
        controller.bindView(0, container, weatherCard(sunny), null);
        ShadowLooper.idleMainLooper();
        // A bean with a temperature hides the empty layout.
        assertEquals(View.GONE, view.findViewById(R.id.layout_empty).getVisibility());
        assertEquals("21℃", ((TextView) view.findViewById(R.id.temp)).getText().toString());
        // The reading's field name gets a colon appended ("Humidity" becomes "Humidity:"), and its
        // value and unit are joined ("40" and "%" become "40%").
        assertEquals("Humidity:", ((TextView) view.findViewById(R.id.fieldName1)).getText().toString());
        assertEquals("40%", ((TextView) view.findViewById(R.id.data1)).getText().toString());
        // The bean has one reading, so the second reading slot is hidden.
        assertTrue(view.findViewById(R.id.fieldName2).getVisibility() == View.GONE);

        // the large card (HomeWeatherLargeCard) shows the same answer with its third reading slot
        BaseViewController large = new HomeWeatherLargeCard((LifecycleOwner) page).createController(actions, false);
        ViewGroup largeContainer = large.provideContainerLayout(page, 1, 103);
        // The large card gets a taller layout, 1080x600 against 1080x400 for the standard card.
        View largeView = large.createAndAddChild(largeContainer, new ViewGroup.LayoutParams(1080, 600));
        ((ViewGroup) page.findViewById(android.R.id.content)).addView(largeContainer, new ViewGroup.LayoutParams(1080, 600));
        large.bindView(0, largeContainer, weatherCard(sunny), null);
        ShadowLooper.idleMainLooper();
        // The same bean gives the same temperature text and first reading on the large card.
        assertEquals("21℃", ((TextView) largeView.findViewById(R.id.temp)).getText().toString());
        assertEquals("40%", ((TextView) largeView.findViewById(R.id.data1)).getText().toString());
    }
}
