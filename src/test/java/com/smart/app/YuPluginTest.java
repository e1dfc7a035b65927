/*
 * Checks the Yu plug-in from PluginManager against a cloud server. Saving a device's Yu state is
 * refused until the device's product id is enabled; once it is, each saved state turns the
 * device's Yu channel flag in YuUserIntentManager on or off. signIn and stopCloud set up and tear
 * down the server, system property and session. save wraps one state save and returns its outcome
 * as text.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.device.YuUserIntentManager;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.sdk.yu.api.IYuPlugin;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.sdk.api.IResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * The Yu plug-in (found through PluginManager) saves a device's Yu state in the cloud only for a
 * product the business enabled, and the saved state switches the device off the channel.
 */
@RunWith(RobolectricTestRunner.class)
public class YuPluginTest {
    private CloudServer cloud;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "yu@example.com", "passwd", "secret").getString("sid"));
    }

    @After
    public void stopCloud() {
        // The lookup may return null, which the test itself asserts against. Clearing the enabled
        // product and releasing the plug-in keeps the yup1 setting from reaching later tests.
        IYuPlugin plugin = PluginManager.service(IYuPlugin.class);
        if (plugin != null) {
            plugin.setEnabledPid(null);
            plugin.release();
        }
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Always saves for device yulamp. Each callback adds one entry and waitFor blocks until one
     * exists, so the text is "saved" or the failure code.
     */
    private static String save(IYuPlugin plugin, int state) throws Exception {
        final List<String> result = new ArrayList<>();
        plugin.saveYuDeviceState("yulamp", state, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                result.add("saveYuDeviceState failed: " + code);
            }

            @Override
            public void onSuccess() {
                result.add("saved");
            }
        });
        SignInTest.waitFor(() -> !result.isEmpty());
        return result.get(0);
    }

    @Test
    public void theYuStateIsSavedOnlyForAnEnabledProduct() throws Exception {
        final long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "yulamp", "name", "Lamp", "productId", "yup1");
        final Object[] home = new Object[1];
        // The slot holds the HomeBean or an error string, and the class check below tells them
        // apart.
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                home[0] = bean;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                home[0] = "getHomeDetail failed: " + errorCode;
            }
        });
        SignInTest.waitFor(() -> home[0] != null);
        assertEquals(HomeBean.class, home[0].getClass());

        IYuPlugin plugin = PluginManager.service(IYuPlugin.class);
        assertNotNull("no IYuPlugin", plugin);
        // With no product enabled yet, the save is refused with CAN_NOT_SAVE_STATE.
        assertEquals("saveYuDeviceState failed: CAN_NOT_SAVE_STATE", save(plugin, 0));

        // Enabling yup1 puts yulamp, a yup1 device, on the channel at once. State 0 then takes it
        // off and state 1 puts it back, each checked right after its save.
        plugin.setEnabledPid("yup1");
        assertTrue("yulamp not on the Yu channel", YuUserIntentManager.INSTANCE.isYuEnabled("yulamp"));
        assertEquals("saved", save(plugin, 0));
        assertFalse("yulamp still on the Yu channel after state 0", YuUserIntentManager.INSTANCE.isYuEnabled("yulamp"));
        assertEquals("saved", save(plugin, 1));
        assertTrue("yulamp not back on the Yu channel", YuUserIntentManager.INSTANCE.isYuEnabled("yulamp"));
    }
}
