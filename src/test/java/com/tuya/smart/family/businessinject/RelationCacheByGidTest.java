/*
 * Checks the relation cache by home id that BusinessInjectManager hands out. It points
 * FenriRaNetWork at a local CloudServer through a system property, registers to get a session and
 * creates the family "Loft" with FamilyManagerCoreKit. It then loads that home's detail through
 * ThingHomeSdk, so that the SDK holds it before the cache is asked. Each asynchronous step hands
 * its answer back in a one-slot array that await polls. Finally it expects a space for the new
 * home id and none for an id the test did not create.
 */
package com.tuya.smart.family.businessinject;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.businessinject.api.cache.ITYRelationCacheByGid;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import cloud.CloudServer;

/**
 * The relation cache by home id, which the app reaches through BusinessInjectManager: a home of the
 * signed-in account whose detail the home SDK holds has its space there, a home it doesn't know
 * has none.
 */
@RunWith(RobolectricTestRunner.class)
public class RelationCacheByGidTest {
    /**
     * One server per test, stopped in stopCloud.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The cloud address goes in a system property here; stopCloud clears it again.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // The session is cleared so that registering starts signed out.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // A static status of -1 turns the trace library's method beats off, which the country
        // picker test does for the same library.
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() {
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Polls slot 0 up to 500 times, 20 ms apart, and fails with "no answer" if it stays null.
     */
    private static void await(Object[] answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no answer", answer[0]);
    }

    /**
     * Registers the email with password "secret" and no session requirement; the sid it answers
     * with becomes the global session.
     */
    private static void signIn(String email) throws InterruptedException {
        final Object[] sid = new Object[1];
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", email);
        register.putPostData("passwd", "secret");
        new Business().asyncRequest(register, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject user, String apiName) {
                sid[0] = user.getString("sid");
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject user, String apiName) {
                // A failure stores the Integer 1, which ends the wait, but the cast to String that
                // follows then throws ClassCastException, so the test stops there.
                sid[0] = 1;
            }
        });
        await(sid);
        FenriRaNetWork.setSession((String) sid[0]);
    }

    @Test
    public void aLoadedHomeHasItsSpaceAndAnUnknownHomeHasNone() throws Exception {
        signIn("relations@example.com");
        final Object[] created = new Object[1];
        // Success stores the new FamilyBean and an error stores its code as a String, in which
        // case the cast to FamilyBean below throws.
        FamilyManagerCoreKit.getFamilyUseCase().createFamily("Loft", new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> result) { created[0] = result.data; }

            @Override
            public void onError(String errorCode, String errorMessage) { created[0] = errorCode; }
        });
        await(created);
        long homeId = ((FamilyBean) created[0]).getHomeId();

        final Object[] detail = new Object[1];
        // The detail's value is not checked; the request only has to finish so that the SDK holds
        // this home before the cache is asked.
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) { detail[0] = bean; }

            @Override
            public void onError(String errorCode, String errorMsg) { detail[0] = errorCode; }
        });
        await(detail);

        ITYRelationCacheByGid relations = BusinessInjectManager.getInstance().getRelationCache();
        assertTrue(relations.hasSpaceByGid(homeId));
        // homeId + 1000 is an id this test never created; for a homeId of 5 it is 1005.
        assertFalse(relations.hasSpaceByGid(homeId + 1000));
    }
}
