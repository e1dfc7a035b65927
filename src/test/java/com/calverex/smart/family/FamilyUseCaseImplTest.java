/*
 * Makes two checks on FamilyUseCaseImpl. The first registers a fresh account against a local
 * CloudServer, sets its session, creates a family and then lists families, expecting only that
 * family with the created home id. Both use-case answers arrive as BizResponseData through a
 * callback that fills a one-slot array. The second check writes a home with one room into the home
 * SDK's data manager and reads it back through getFamilyById.
 */
package com.calverex.smart.family;

import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import cloud.CloudServer;

/** A family made through the use case is kept by the cloud and comes back in the family list. */
@RunWith(RobolectricTestRunner.class)
public class FamilyUseCaseImplTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // the app holds every cloud call back until the privacy terms are agreed
        UserAgreeScenarioType.startUserAgree();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Starts with no session, so registration is made as a signed-out client.
        FenriRaNetWork.setSession(null);
    }

    @After
    public void stopCloud() {
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Waits up to 500 rounds of 20 ms while idling the main looper, then fails with "no answer" if
     * the slot is still empty.
     */
    private static void await(Object[] answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no answer", answer[0]);
    }

    /**
     * Adapts the use case's callback to a slot: a result is stored as it is, an error as "code
     * message". Either way the wait ends, and the instanceof check below prints the error text.
     */
    private static <T> IFamilyDataCallback<T> into(final Object[] answer) {
        return new IFamilyDataCallback<T>() {
            @Override
            public void onSuccess(T result) {
                answer[0] = result;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                answer[0] = errorCode + " " + errorMessage;
            }
        };
    }

    @Test
    public void aCreatedFamilyIsListed() throws Exception {
        final Object[] sid = new Object[1];
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", "bo@example.com");
        register.putPostData("passwd", "secret");
        new Business().asyncRequest(register, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject user, String apiName) {
                sid[0] = user.getString("sid");
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject user, String apiName) {
                // Writing 1 rather than a String ends the wait and makes the cast after it throw.
                sid[0] = 1;
            }
        });
        await(sid);
        FenriRaNetWork.setSession((String) sid[0]);

        FamilyUseCaseImpl useCase = new FamilyUseCaseImpl();
        Object[] created = new Object[1];
        useCase.createFamily("Lake house", into(created));
        await(created);
        assertTrue(String.valueOf(created[0]), created[0] instanceof BizResponseData);
        // The created family is the wrapper's data, cast to FamilyBean.
        FamilyBean made = (FamilyBean) ((BizResponseData<?>) created[0]).data;
        assertEquals("Lake house", made.getFamilyName());

        Object[] listed = new Object[1];
        useCase.getFamilyList(into(listed));
        await(listed);
        assertTrue(String.valueOf(listed[0]), listed[0] instanceof BizResponseData);
        List<?> families = (List<?>) ((BizResponseData<?>) listed[0]).data;
        // The account was registered in this test, so its list holds exactly the one family just
        // made.
        assertEquals(1, families.size());
        FamilyBean family = (FamilyBean) families.get(0);
        assertEquals("Lake house", family.getFamilyName());
        // Matching home ids show that the listed family is the created one, not only a family with
        // the same name.
        assertEquals(made.getHomeId(), family.getHomeId());
    }

    /** The family screens count and list the rooms that the family bean carries. */
    @Test
    public void aFamilyCarriesItsHomesRooms() {
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(
                "{\"homeId\":77,\"name\":\"Barn\",\"rooms\":[{\"roomId\":5,\"name\":\"Loft\"}]}", HomeBean.class));
        // The family is built from the home detail put into the data manager above: home 77 with
        // one room, id 5, named Loft.
        FamilyBean family = new FamilyUseCaseImpl().getFamilyById(77);
        assertEquals(1, family.getRooms().size());
        assertEquals(5, family.getRooms().get(0).getRoomId());
        assertEquals("Loft", family.getRooms().get(0).getName());
    }
}
