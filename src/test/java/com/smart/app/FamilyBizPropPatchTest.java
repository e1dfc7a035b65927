/*
 * Checks that signing in makes the family device business property decorator deliver the current
 * home's device properties, read from a local test cloud, to a registered observer and keep them
 * in the memory cache. It also checks that signing out empties that cache. Setup registers an
 * account and saves its sid and uid as the current user. The test creates a home with one plug,
 * loads its detail through the home SDK, makes it current, and runs the login pipeline before
 * asking the service registry for the decorator. Teardown resets the notifier, the current home,
 * the cache, the user and the cloud so nothing carries over to the next test.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.family.FamilyLoginPipeline;
import com.calverex.smart.commonbiz.family.FamilyLogoutPipeline;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.home.cache.TuyaDeviceBizPropMemoryCache;
import com.tuya.smart.commonbiz.api.family.patch.AbsFamilyServiceDeviceBizPropListDecorator;
import com.tuya.smart.commonbiz.api.family.patch.OnFamilyDetailPatchObserver;
import com.tuya.smart.commonbiz.family.patch.FamilyManagerDeviceBizPropListDecoratorService;
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;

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
 * The family decorator (AbsFamilyServiceDeviceBizPropListDecorator in thing_services.properties), as the
 * sign-in and sign-out steps of thing_pipelines.properties reach it: its patch request hands the current
 * family's device business properties, read through the home plug-in from the cloud, to its observers,
 * and sign-out clears what the home patch holds of them.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyBizPropPatchTest {
    private CloudServer cloud;
    private RelationServiceManager relations;
    private FamilyManagerDeviceBizPropListDecoratorService decorator;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Registered through another test class's helper; the sid and uid it returns become the
        // saved user and the request session.
        JSONObject account = HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "patch@example.com", "passwd", "secret");
        User user = new User();
        user.setSid(account.getString("sid"));
        user.setUid(account.getString("uid"));
        ThingUserManager.getInstance().saveUser(user);
        FenriRaNetWork.setSession(account.getString("sid"));
    }

    @After
    public void stopCloud() {
        // decorator is set only once the test reaches the service, so teardown checks both it and
        // its notifier before clearing them.
        if (decorator != null && decorator.patchNotifier != null) {
            decorator.patchNotifier.clear();
        }
        if (relations != null) {
            // Home id 0 with an empty name resets the current home that the test set.
            relations.updateCurrentInfo(0, "");
        }
        // The cache is process-wide, so it is cleared to keep one test's patch from satisfying the
        // next test's checks.
        TuyaDeviceBizPropMemoryCache.getInstance().clear();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void signInFetchesTheFamilyPatchForItsObserversAndSignOutClearsIt() throws Exception {
        // The new home's id comes from the location add answer; the plug is added under it next.
        final long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "plug9", "name", "Plug", "productId", "p1");
        // Holds the HomeBean on success or a failure message on error, so the class check below
        // fails if loading the detail failed.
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
        relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        // The patch is for the current family, so the new home is made current before the login
        // pipeline runs.
        relations.updateCurrentInfo(homeId, "Home");

        new FamilyLoginPipeline().run();
        // The decorator is looked up only after the login pipeline has run.
        AbsFamilyServiceDeviceBizPropListDecorator service = (AbsFamilyServiceDeviceBizPropListDecorator)
                MicroServiceManager.getInstance().getService(AbsFamilyServiceDeviceBizPropListDecorator.class.getName());
        assertNotNull("no AbsFamilyServiceDeviceBizPropListDecorator service", service);
        decorator = (FamilyManagerDeviceBizPropListDecoratorService) service;
        final List<String> seen = new ArrayList<>();
        // The observer records each device id and then a done marker, so the expected [plug9,
        // done] means one delivery holding plug9 alone.
        service.registerPatchObserver(new OnFamilyDetailPatchObserver<List<DeviceBizPropBean>>() {
            @Override
            public void onGetFamilyDetailPatch(List<DeviceBizPropBean> beans) {
                for (DeviceBizPropBean bean : beans) {
                    seen.add(bean.getDevId());
                }
                seen.add("done");
            }
        });
        service.clearPatchObservers();
        // Polls until the observer has been called at least once.
        SignInTest.waitFor(() -> !seen.isEmpty());
        assertEquals("[plug9, done]", seen.toString());
        // After delivery, the cache must hold plug9's bean under this home.
        assertNotNull("the patch is not held", TuyaDeviceBizPropMemoryCache.getInstance().getDeviceBizPropBean(homeId, "plug9"));

        // Running the logout pipeline directly must remove that entry.
        new FamilyLogoutPipeline().run();
        assertNull("sign-out left the patch", TuyaDeviceBizPropMemoryCache.getInstance().getDeviceBizPropBean(homeId, "plug9"));
    }
}
