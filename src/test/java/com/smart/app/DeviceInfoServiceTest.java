/*
 * Tests the device detail info service and the gateway link presenter against a local CloudServer.
 * setUp starts the server and points the network layer at it through a system property. It then
 * signs up a user and adds a home with a gateway that supports remote control, so each test runs
 * signed in with gw1 on the cloud. The first test fires four lookups whose callbacks all land in
 * one shared list through Answer, then polls the main looper until all four arrive. The second
 * publishes an app-wide value and polls for the page the presenter starts. tearDown stops the
 * server and clears the property and the session.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.device.detail.bean.InstructionBean;
import com.calverex.smart.device_detail.viewmodel.ElectionGatewayPresenter;
import com.calverex.smart.fenrira_device_detail.api.DeviceInfoService;
import com.calverex.smart.fenrira_device_detail.api.IDeviceInfoService;
import com.calverex.smart.fenrira_device_detail.api.IResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.panel.usecase.panelmore.bean.RecommendGoodsBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * The device page's info service (made as the gateway link presenter makes it): a product's mall
 * goods and instructions and a device's remote control support, as the cloud keeps them; the gateway
 * link page's tip opens the page that the app's common values name.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoServiceTest {
    /**
     * Built and started in setUp for each test, so values one test publishes are not on the next
     * test's server.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The cloud address goes in through a system property here, and tearDown clears it again.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // The register answer's sid becomes the session, so the home and the device added next
        // belong to this user.
        FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "devinfo@example.com", "passwd", "secret").getString("sid"));
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        // gw1 is stored with supportRemoteControl true, which checkSupportRemoteControl("gw1") is
        // expected to report back as Boolean.TRUE.
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "gw1", "name", "Gateway",
                "supportRemoteControl", true);
    }

    @After
    public void tearDown() {
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void thePagesLookUpsAnswerWhatTheCloudKeeps() throws Exception {
        // Goods are published per region and product, and instructions per product, matching the
        // arguments of the two queries below.
        cloud.publishRecommendGoods("EU", "pid1", JSON.parseObject("{\"access\":true,\"jumpUrl\":\"https://mall.example.com/pid1\"}"));
        cloud.publishInstruction("pid1", JSON.parseObject("{\"visible\":true,\"url\":\"https://doc.example.com/pid1\"}"));
        IDeviceInfoService service = new DeviceInfoService();
        List<Object> answers = new ArrayList<>();
        // The four queries answer asynchronously and in no fixed order, so answers is checked by
        // type and content rather than by position.
        service.querySupportRecommendGoods("EU", "pid1", new Answer<RecommendGoodsBean>(answers));
        service.queryShowInstruction("pid1", new Answer<InstructionBean>(answers));
        service.checkSupportRemoteControl("gw1", new Answer<Boolean>(answers));
        service.checkSupportRemoteControl("gone", new Answer<Boolean>(answers));
        // Up to 500 rounds of idling the main looper and sleeping 20 ms, about ten seconds,
        // stopping as soon as four answers are in; if one never comes, the size check fails.
        for (int i = 0; i < 500 && answers.size() < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(4, answers.size());
        RecommendGoodsBean goods = (RecommendGoodsBean) answers.stream()
                .filter(a -> a instanceof RecommendGoodsBean).findFirst().get();
        assertTrue(goods.getAccess());
        assertEquals("https://mall.example.com/pid1", goods.getJumpUrl());
        InstructionBean instruction = (InstructionBean) answers.stream()
                .filter(a -> a instanceof InstructionBean).findFirst().get();
        assertTrue(instruction.isVisible());
        assertEquals("https://doc.example.com/pid1", instruction.getUrl());
        assertTrue(answers.contains(Boolean.TRUE));
        // "gone" was never added, so its check comes back through onError, and Answer stores the
        // error code instead of a Boolean.
        assertTrue(answers.contains("DEVICE_NOT_EXIST"));
        // Releases the service once all four answers have been checked.
        service.onDestroy();
    }

    @Test
    public void theGatewayLinkTipOpensTheGalaxyInfoPageTheCloudNames() throws Exception {
        cloud.publishAppCommon(JSON.parseObject("{\"galaxy_info_url\":\"https://help.example.com/galaxy\"}"));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // loadGalaxyInfo is expected to start a page once the app common values arrive; the loop
        // idles the looper and polls the shadow for that started intent.
        new ElectionGatewayPresenter(page).loadGalaxyInfo();
        Intent web = null;
        for (int i = 0; i < 500 && web == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            web = shadowOf(page).getNextStartedActivity();
            Thread.sleep(20);
        }
        // The started page gets the URL under the "Uri" extra, and that URL must be the value
        // published as galaxy_info_url.
        assertEquals("https://help.example.com/galaxy", web.getStringExtra("Uri"));
    }

    /** Keeps each answer: the result, or the error's code. */
    private static class Answer<T> implements IResultCallback<T> {
        /**
         * A list owned by the test and shared by every Answer in it; each callback appends one
         * entry.
         */
        private final List<Object> answers;

        Answer(List<Object> answers) {
            this.answers = answers;
        }

        @Override
        public void onSuccess(T result) {
            answers.add(result);
        }

        @Override
        public void onError(String code, String error) {
            // Only the code is kept and the message is dropped, so assertions compare against
            // codes such as DEVICE_NOT_EXIST.
            answers.add(code);
        }
    }
}
