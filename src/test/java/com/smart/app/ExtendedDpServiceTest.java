/*
 * Checks that capabilities published to a local test cloud for one device become that device's
 * translate rules in the extended data point service. Setup starts the cloud, points the network
 * layer at it through a system property, starts the app and registers an account whose session the
 * requests then carry. Teardown undoes the cloud, property and session. The test waits on a
 * rule-update callback before it reads any rule.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.dp.extended.AbsExtendedDpService;
import com.calverex.smart.dp.extended.RuleChangeCallback;
import com.calverex.smart.dp.extended.bean.DpTranslateRule;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cloud.CloudServer;

/**
 * The extended data point service (as the services table registers it and the dashboard's dp
 * chooser looks it up): it asks the cloud for a device's capabilities and keeps their rules.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtendedDpServiceTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The cloud's address goes in through a system property, so it is set before the register
        // call below needs it.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // The register call needs no session; the sid it returns becomes the session for the
        // capability request.
        FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "extdp@example.com", "passwd", "secret").getString("sid"));
    }

    @After
    public void tearDown() {
        cloud.stop();
        // The property and the session are process-wide, so clearing them keeps one test's cloud
        // and account out of the next.
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void theCloudsCapabilitiesBecomeTheDevicesRules() throws Exception {
        // bright_value is enabled with two key points, raw 10 shown as 1% and raw 1000 as 100%;
        // temp_value is disabled, so it should give no rule.
        cloud.publishDpCapabilities("light1", JSON.parseArray("[{\"vasCode\":\"bright_value\",\"abilityEnabled\":true,"
                + "\"keyPoints\":[{\"originalValue\":10,\"displayValue\":1,\"unit\":\"%\"},"
                + "{\"originalValue\":1000,\"displayValue\":100,\"unit\":\"%\"}]},"
                + "{\"vasCode\":\"temp_value\",\"abilityEnabled\":false}]"));
        AbsExtendedDpService service = MicroContext.findService(AbsExtendedDpService.class.getName());
        List<String> updated = new ArrayList<>();
        // Only the bulk update callback is recorded; per-rule changes are ignored here.
        service.addCallback(new RuleChangeCallback() {
            @Override
            public void onTranslateRuleChanged(String bizId, DpTranslateRule newRule, DpTranslateRule oldRule) {
            }

            @Override
            public void onTranslateRulesUpdated(String bizId) {
                updated.add(bizId);
            }
        });
        service.requestCapabilities(new ArrayList<>(Arrays.asList("temp_value", "bright_value")), "light1", "6", 1L);
        // Idles the main looper and sleeps 20 ms per round for at most 500 rounds, about 10
        // seconds, so callbacks posted from the network answer can run; the loop stops at the
        // first update.
        for (int i = 0; i < 500 && updated.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Exactly one update, for light1, is expected even though two codes were requested.
        assertEquals(Arrays.asList("light1"), updated);
        DpTranslateRule bright = service.getRule("light1", "bright_value");
        // 505 lies halfway between the raw key points 10 and 1000; halfway between the displays 1
        // and 100 is 50.5, which the expected text shows as 51 with its unit.
        assertEquals("51%", bright.translate("light1", null, 505));
        // a capability that is off gives no rule
        assertNull(service.getRule("light1", "temp_value"));
    }
}
