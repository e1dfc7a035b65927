/*
 * Checks the first-level query of the add-device categories against a local cloud server. With a
 * session but nothing seeded, the query reports "data is null". After seeding the first level, a
 * default second level and a default gateway list, a new manager returns the first level and keeps
 * both defaults. Once the server is stopped, another new manager answers from the copy kept on
 * disk. query and call both block by idling the main looper up to 500 times at 20 ms.
 */
package com.calverex.smart.activator.common.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.common.info.manager.DeviceLevelDataManager;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelOneBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.start.LauncherApplicationAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import cloud.CloudServer;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

/** The add-device categories: the first level comes from the cloud, and from the disk copy when the cloud fails. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLevelDataManagerTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // cloud calls wait for the privacy terms: agreed here, as a user would
        UserAgreeScenarioType.startUserAgree();
    }

    @After
    public void stopCloud() {
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
    }

    @Test
    public void levelOneCategoriesComeFromTheCloudAndFromTheDiskCopyWhenItFails() throws Exception {
        // The sid from the sign-up is the session for every later call. A failed sign-up yields an
        // empty object, whose sid reads as null.
        FenriRaNetWork.setSession(call("thing.m.user.email.register", "{\"email\":\"ann@example.com\",\"passwd\":\"secret\"}").getString("sid"));

        // the cloud holds no categories yet: an incomplete answer is an error
        Object[] empty = query(new DeviceLevelDataManager());
        assertEquals("data is null", empty[1]);

        // Seeds one first-level entry "dj", one default second-level group holding product p1, and
        // one default gateway gw1 whose first link mode is 8.
        call("thing.m.category.scheme.level.one.set", "{\"level1List\":[{\"level1Code\":\"dj\",\"name\":\"Lighting\"}],"
                + "\"defaultLevel2List\":[{\"name\":\"Bulbs\",\"list\":[{\"pid\":\"p1\",\"name\":\"Bulb\",\"linkModes\":[{\"linkMode\":1}]}]}],"
                + "\"defaultWglist\":[{\"pid\":\"gw1\",\"name\":\"Cable gateway\",\"linkModes\":[{\"linkMode\":8}]}]}");
        DeviceLevelDataManager manager = new DeviceLevelDataManager();
        List<CategoryLevelOneBean> levelOne = (List<CategoryLevelOneBean>) query(manager)[0];
        assertEquals("Lighting", levelOne.get(0).getName());
        // the first level's default second level and the cable gateway (first link mode 8) are kept
        assertEquals("Bulb", manager.findCategoryTwo("dj", 0).get(0).getList().get(0).getName());
        assertEquals("gw1", manager.getDefaultCategory().getPid());

        // without the cloud the disk copy answers
        cloud.stop();
        Object[] offline = query(new DeviceLevelDataManager());
        // No error message, so the answer came through onSuccess.
        assertNull(offline[1]);
        assertEquals("dj", ((List<CategoryLevelOneBean>) offline[0]).get(0).getLevel1Code());
    }

    /** [result, error message] of a first-level query. */
    private Object[] query(DeviceLevelDataManager manager) throws Exception {
        // Slots for the result, the error message and a done flag; either callback sets the flag,
        // so a null result is not mistaken for no answer yet.
        Object[] answer = new Object[3];
        manager.queryLevelOne(new IResultResponse<List<CategoryLevelOneBean>>() {
            @Override
            public void onSuccess(List<CategoryLevelOneBean> result) {
                answer[0] = result;
                answer[2] = true;
            }

            @Override
            public void onError(String errorMessage, String errorCode) {
                answer[1] = errorMessage;
                answer[2] = true;
            }
        });
        for (int i = 0; i < 500 && answer[2] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Fails when neither callback ran within about 10 s.
        assertNotNull(answer[2]);
        return answer;
    }

    private JSONObject call(String api, String post) throws Exception {
        ApiParams params = new ApiParams(api, "1.0", "1");
        // the sign-up goes without a session, the seeding with the signed-up one
        params.setSessionRequire(!api.contains("register"));
        JSONObject values = JSONObject.parseObject(post);
        for (String key : values.keySet()) {
            // Each top-level key becomes its own post field, and nested arrays are passed as their
            // parsed values.
            params.putPostData(key, values.get(key));
        }
        final Object[] answer = new Object[1];
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                // A null answer and a failure both store an empty object, so the wait always ends
                // once a callback runs.
                answer[0] = data == null ? new JSONObject() : data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer[0] = new JSONObject();
            }
        });
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Returns null if nothing answered within the polling rounds.
        return (JSONObject) answer[0];
    }
}
