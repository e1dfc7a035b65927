/*
 * Checks the home pro camera card against a home put straight into the home data manager: home 434
 * holds two devices of category "sp" (one online, one offline) and one of category "cz". The test
 * registers a user for a session, opens the rooms page to get a host fragment, and then acts as
 * the card host would. It asks the card's style source and data source about each device, builds
 * and binds the controller's view for each camera, clicks play and releases the card. setUp points
 * the network layer at a fresh CloudServer with no session. tearDown closes the started
 * activities, drops home 434 and clears the host URL and session, so the next test inherits none
 * of them.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.adv.api.base.BaseViewController;
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff;
import com.calverex.smart.home.adv.api.datasource.ICardDataSource;
import com.calverex.smart.home.adv.api.ui.HomeCardData;
import com.calverex.smart.home.adv.api.ui.ICardActionController;
import com.calverex.smart.home.adv.api.ui.ICardStyle;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.homearmed.camera.homepro.HomeProCameraBean;
import com.calverex.smart.homearmed.camera.homepro.HomeProCameraListViewManager;
import com.calverex.smart.homearmed.camera.homepro.HomeProLargeCameraCard;
import com.calverex.smart.homearmed.camera.proxy.bean.HomeCameraManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.rooms.RoomsActivity;
import com.calverex.smart.security.camera.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * The home pro camera card (HomeProLargeCameraCard, which the module table's HomeProLargeCameraApp
 * gives the home page's fragment): a device card of a camera of the home takes the card's super
 * style, its data source answers the camera, and its controller shows it as a camera list card
 * (HomeProCameraListViewHolder): name and play button for an online camera, the offline state for
 * an offline one. The card's play gets the camera's P2P link through the shared list view manager.
 * The card host (HomeAdvCardService) is listed, so the test takes the host's steps itself.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeProCameraCardTest {
    /**
     * The assertions depend on how these three devices split. cam434a (online) and cam434b
     * (offline) share category "sp"; plug434 has category "cz" and is the device the card must
     * turn down.
     */
    private static final String DETAIL = "{\"homeId\":434,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam434a\",\"name\":\"Porch\",\"productId\":\"p434\",\"isOnline\":true,"
            + "\"dps\":{},\"productBean\":{\"category\":\"sp\"}},"
            + "{\"devId\":\"cam434b\",\"name\":\"Garage\",\"productId\":\"p434\",\"isOnline\":false,"
            + "\"dps\":{},\"productBean\":{\"category\":\"sp\"}},"
            + "{\"devId\":\"plug434\",\"name\":\"Lamp plug\",\"productId\":\"q434\",\"isOnline\":true,"
            + "\"dps\":{},\"productBean\":{\"category\":\"cz\"}}]}";

    /**
     * Created and started in setUp and stopped in tearDown, so each test gets its own server.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Every Business request made in this test goes to this server's URL.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Starts with no session: register's request sets session-required to false, and its sid
        // becomes the session only after it answers.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        // This runs after the user agreement is started, against the Robolectric application.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws InterruptedException {
        StartApp.closeAll();
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(434);
        cloud.stop();
        // The host URL and session are static on FenriRaNetWork, so they are reset for the next
        // test class.
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Sends the email-register call and waits for its answer on this thread. onSuccess stores the
     * JSON data; onFailure stores the error code. The method returns only a JSONObject answer, and
     * otherwise fails the assertion with what was stored.
     */
    private static JSONObject register(String email) throws InterruptedException {
        // Both listener methods add to this list, and the wait loop polls it. It is final so the
        // anonymous listener can capture it.
        final List<Object> answer = new ArrayList<>();
        ApiParams params = new ApiParams("thing.m.user.email.register", "1.0", "1");
        params.setSessionRequire(false);
        params.putPostData("email", email);
        params.putPostData("passwd", "secret");
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer.add(data);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer.add(bizResponse.getErrorCode());
            }
        });
        // Each pass idles the main looper so a callback posted there can run, then sleeps 20 ms.
        // 500 passes bound the wait at about 10 s plus idle time.
        for (int i = 0; i < 500 && answer.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // The message is the list itself: "[]" after a timeout, or the error code after a failure.
        assertTrue(String.valueOf(answer), !answer.isEmpty() && answer.get(0) instanceof JSONObject);
        return (JSONObject) answer.get(0);
    }

    /**
     * Builds a device card request for one device id, with card type 7 and style 4, the same pair
     * show() binds with. The style source and data source key on the content id.
     */
    private static HomeCardData deviceCard(String devId) {
        HomeCardData data = new HomeCardData();
        data.setCardType(7);
        data.setCardStyle(4);
        data.setCardContentId(devId);
        return data;
    }

    /** What the card host does with a card's controller: its view in a container, bound to the card's data. */
    private static View show(Activity page, HomeProLargeCameraCard card, HomeCardDataDiff data) {
        // Every action method answers null, so the card's actions do nothing here. An action
        // method that returns a primitive would throw a NullPointerException when called.
        ICardActionController actions = (ICardActionController) Proxy.newProxyInstance(
                ICardActionController.class.getClassLoader(), new Class<?>[]{ICardActionController.class},
                (proxy, method, args) -> null);
        BaseViewController controller = card.createController(actions, false);
        // The container is asked for card type 7 with the argument 704. The view is then added to
        // it with a 1080×900 size.
        ViewGroup container = controller.provideContainerLayout(page, 7, 704);
        View view = controller.createAndAddChild(container, new ViewGroup.LayoutParams(1080, 900));
        assertSame("the controller puts its view into the container", container, view.getParent());
        ((ViewGroup) page.findViewById(android.R.id.content)).addView(container,
                new ViewGroup.LayoutParams(1080, 900));
        // The bound card data repeats type 7 and style 4, with card state 1, and carries the data
        // diff the data source answered.
        HomeCardData cardData = new HomeCardData();
        cardData.setCardType(7);
        cardData.setCardStyle(4);
        cardData.setCardState(1);
        cardData.setData(data);
        controller.bindView(0, container, cardData, null);
        // Measured and laid out at exactly 1080×900 so every child gets a size. The idle then runs
        // any work that binding posted to the main looper.
        container.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 1080, 900);
        ShadowLooper.idleMainLooper();
        return view;
    }

    @Test
    public void theCameraCardShowsTheHomesCameraAndPlaysIt() throws Exception {
        // Registering first gives the later camera calls a real session.
        FenriRaNetWork.setSession(register("homepro434@example.com").getString("sid"));
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomsActivity.class);
        intent.putExtra("homeId", 434L);
        intent.putExtra("roomId", 7L);
        intent.putExtra("tag", "wholehouse_room_devicelist");
        // The RoomsActivity is started only for its first fragment, which the card takes as its
        // host along with the page.
        Activity page = StartApp.start(intent);
        Fragment fragment = ((FragmentActivity) page).getSupportFragmentManager().getFragments().get(0);
        HomeProLargeCameraCard card = new HomeProLargeCameraCard(page, fragment);

        ICardStyle style = card.createCardStyleSource();
        // getDefaultCardStyle answers a boxed value, so the expected 4 is boxed to compare as
        // objects. For the plug it answers null.
        assertEquals("a camera's device card takes the super style", Integer.valueOf(4), style.getDefaultCardStyle(deviceCard("cam434a")));
        assertNull("a plug's device card is left to the device cards", style.getDefaultCardStyle(deviceCard("plug434")));

        ICardDataSource source = card.createDataSource();
        // The data source answers null for a device that is not a camera, the same way the style
        // source turns down the plug.
        assertNull(source.queryContentData(deviceCard("plug434")));
        HomeCardDataDiff porch = source.queryContentData(deviceCard("cam434a"));
        assertTrue(porch instanceof HomeProCameraBean);
        assertEquals("cam434a", ((HomeProCameraBean) porch).getDevId());

        // Porch is online, so its status row is hidden and its play button shows.
        View porchCard = show(page, card, porch);
        assertEquals("Porch", ((TextView) porchCard.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, porchCard.findViewById(R.id.ll_camera_status).getVisibility());
        assertEquals(View.VISIBLE, porchCard.findViewById(R.id.iv_play).getVisibility());

        // Garage is offline: the status row shows "Device offline" and play is hidden.
        View garageCard = show(page, card, source.queryContentData(deviceCard("cam434b")));
        assertEquals(View.VISIBLE, garageCard.findViewById(R.id.ll_camera_status).getVisibility());
        assertEquals("Device offline", ((TextView) garageCard.findViewById(R.id.tv_camera_status)).getText().toString());
        assertEquals(View.GONE, garageCard.findViewById(R.id.iv_play).getVisibility());

        // the card's play connects the camera through its manager (the camera can't be reached)
        porchCard.findViewById(R.id.iv_play).performClick();
        ShadowLooper.idleMainLooper();
        // The list view manager is shared and keyed by device id, so the click's camera manager is
        // found under cam434a.
        HomeCameraManager camera = HomeProCameraListViewManager.getInstance().getCameraManager("cam434a");
        assertNotNull("the card's camera", camera);
        assertNotNull("the camera's P2P link", camera.getCameraP2P());

        // release() must drop the shared manager's entry for cam434a; otherwise it would outlive
        // the card.
        card.release();
        assertNull("the card's end releases its cameras", HomeProCameraListViewManager.getInstance().getCameraManager("cam434a"));
    }
}
