/*
 * Checks the older home plug-in's patch against a CloudServer. signIn starts the server,
 * initialises the launcher agent and signs a new user up. The test then adds a home with one
 * device, loads its detail through the home SDK and asks the plug-in for that home's patch. The
 * patch's business property list must return just that device and put it in the device business
 * property memory cache, and clear must remove it again. stopCloud empties that cache, reached
 * through getInstance, before the server stops.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.sdk.home.cache.TuyaDeviceBizPropMemoryCache;
import com.tuya.smart.home.sdk.api.ITuyaHomePatch;
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaHomePlugin;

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
 * The older home plug-in (ITuyaHomePlugin, as the family decorator and the older device presenters
 * ask for it) hands out a home's patch, which reads its devices' business properties from the cloud
 * into the memory cache and clears them from it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePatchPluginTest {
    private CloudServer cloud;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        // Unlike HomeDeviceListTest, this setup initialises the launcher agent itself, since no
        // activity is launched here.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // The sign-up's session id becomes the session for every later call. No user is saved
        // locally.
        FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "homepatch@example.com", "passwd", "secret").getString("sid"));
    }

    @After
    public void stopCloud() {
        // The cache is emptied first so that entries left by a failed test don't reach the next
        // one.
        TuyaDeviceBizPropMemoryCache.getInstance().clear();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void aHomePatchReadsItsDevicesBizPropsAndClearsThem() throws Exception {
        // The home has only a name and no rooms. The device gets only a product id, with no room
        // or online flag.
        final long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "lamp1", "name", "Lamp", "productId", "p1");
        // One-element holder that the callback fills with the bean on success or an error text on
        // failure. Either way the wait ends, and the class check below tells which it was.
        final Object[] home = new Object[1];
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

        // A failed lookup fails here with a message rather than with a NullPointerException at the
        // next call.
        ITuyaHomePlugin plugin = PluginManager.service(ITuyaHomePlugin.class);
        assertNotNull("no ITuyaHomePlugin", plugin);
        ITuyaHomePatch patch = plugin.newHomePatchInstance(homeId);
        // Each bean is recorded as devId:upgradeStatus, followed by a final done on success, so
        // one string shows both the content and that the call finished. lamp1 with status 0 gives
        // [lamp1:0, done].
        final List<String> props = new ArrayList<>();
        patch.getDeviceBizPropList(new ITuyaResultCallback<List<DeviceBizPropBean>>() {
            @Override
            public void onSuccess(List<DeviceBizPropBean> beans) {
                for (DeviceBizPropBean bean : beans) {
                    props.add(bean.getDevId() + ":" + bean.getDeviceUpgradeStatus());
                }
                props.add("done");
            }

            @Override
            public void onError(String code, String message) {
                props.add("getDeviceBizPropList failed: " + code);
            }
        });
        // Any entry ends the wait: onSuccess adds its beans and then done, and onError adds a
        // single message.
        SignInTest.waitFor(() -> !props.isEmpty());
        assertEquals("[lamp1:0, done]", props.toString());
        assertEquals("lamp1", TuyaDeviceBizPropMemoryCache.getInstance().getDeviceBizPropBean(homeId, "lamp1").getDevId());

        // The cache is read right after clear with no wait, so the entry must already be gone when
        // clear returns.
        patch.clear();
        assertEquals(null, TuyaDeviceBizPropMemoryCache.getInstance().getDeviceBizPropBean(homeId, "lamp1"));
    }
}
