/*
 * Tests how NDeviceTypeModel loads the first level of the add-device categories. Each result is
 * posted as a Message to a SafeHandler on the main looper, where the test copies it into results.
 * One test walks four states in order: nothing anywhere, cloud seeded, memory held with the cloud
 * stopped, and memory cleared with the cloud still stopped. Each step clears results and waits for
 * the exact number of messages it expects. clearCache in setup drops what the model holds in
 * memory; the last step shows it leaves the disk copy in place.
 */
package com.calverex.smart.activator.home.entrance.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.home.entrance.devicelist.contract.model.NDeviceTypeModel;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelOneBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;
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

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

/** The add-device screen's category list, loaded through the activator core kit from memory, disk and the cloud. */
@RunWith(RobolectricTestRunner.class)
public class NDeviceTypeModelTest {
    private CloudServer cloud;
    /**
     * Holds copies made with Message.obtain(msg), because the looper recycles a message once its
     * dispatch returns.
     */
    private final List<Message> results = new ArrayList<>();
    private NDeviceTypeModel model;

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
        // The callback returns true, so the handler treats every message as handled here.
        model = new NDeviceTypeModel(RuntimeEnvironment.getApplication(), new SafeHandler(Looper.getMainLooper(), msg -> {
            results.add(Message.obtain(msg));
            return true;
        }));
        model.clearCache();
    }

    @After
    public void stopCloud() {
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
    }

    @Test
    public void levelOneListComesFromTheCloudThenFromMemoryAndTheDiskCopy() throws Exception {
        FenriRaNetWork.setSession(call("thing.m.user.email.register", "{\"email\":\"bo@example.com\",\"passwd\":\"secret\"}").getString("sid"));

        // nothing anywhere: "no cache" first, then the cloud's incomplete answer as an error
        model.loadLevelOneList();
        // Two messages are expected with codes 1001111 and then 1011111, in that order.
        awaitResults(2);
        assertEquals(1001111, results.get(0).what);
        assertEquals(1011111, results.get(1).what);

        // Seeds the cloud scheme with one level-one code "dj", a default level-two group "Bulbs"
        // and a gateway list with one entry of link mode 1; the next load should keep all three.
        call("thing.m.category.scheme.level.one.set", "{\"level1List\":[{\"level1Code\":\"dj\",\"name\":\"Lighting\"}],"
                + "\"defaultLevel2List\":[{\"name\":\"Bulbs\",\"list\":[{\"pid\":\"p1\",\"name\":\"Bulb\"}]}],"
                + "\"defaultWglist\":[{\"pid\":\"gw1\",\"name\":\"Wi-Fi gateway\",\"linkModes\":[{\"linkMode\":1}]}]}");
        results.clear();
        model.loadLevelOneList();
        awaitResults(2);
        // Only the second of the two messages is checked; it carries the cloud's list.
        assertEquals(1021111, results.get(1).what);
        assertEquals("Lighting", levelOne(results.get(1)).get(0).getName());
        // the gateway list's Wi-Fi gateway and the first level's second level are kept
        assertEquals("gw1", model.getSelectedLevelThirdBean().getPid());
        assertEquals("Bulbs", model.getCachedLevelTwoList("dj", 0).get(0).getName());

        // held in memory: answered at once, without asking the cloud
        results.clear();
        // The cloud is stopped before the load, so the answer cannot come from it.
        cloud.stop();
        model.loadLevelOneList();
        // Waiting for one message, idling again and then requiring a size of 1 shows that no
        // second message follows.
        awaitResults(1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, results.size());
        assertEquals("dj", levelOne(results.get(0)).get(0).getLevel1Code());

        // memory cleared and the cloud gone: the disk copy answers, and again when the refresh fails
        model.clearCache();
        // clearCache also drops the kept gateway, so the selected level-three bean is null.
        assertNull(model.getSelectedLevelThirdBean());
        results.clear();
        model.loadLevelOneList();
        awaitResults(2);
        assertEquals(1021111, results.get(0).what);
        assertEquals("Lighting", levelOne(results.get(0)).get(0).getName());
        assertEquals(1021111, results.get(1).what);
    }

    /**
     * Unchecked cast: it assumes the Result holds a list of CategoryLevelOneBean, so any other
     * type fails where the list is read.
     */
    @SuppressWarnings("unchecked")
    private static List<CategoryLevelOneBean> levelOne(Message msg) {
        return (List<CategoryLevelOneBean>) ((Result<?>) msg.obj).getObj();
    }

    /**
     * Waits until at least count messages arrive (about 10 s at most), then requires exactly
     * count; extras that arrive after the loop stops are not seen here.
     */
    private void awaitResults(int count) throws Exception {
        for (int i = 0; i < 500 && results.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(count, results.size());
    }

    /**
     * Unlike the other helpers, this one never asserts: if no answer arrives it returns null, and
     * the caller's getString then throws.
     */
    private JSONObject call(String api, String post) throws Exception {
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(!api.contains("register"));
        JSONObject values = JSONObject.parseObject(post);
        for (String key : values.keySet()) {
            params.putPostData(key, values.get(key));
        }
        final Object[] answer = new Object[1];
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                // A success with no data still gives an object, so callers can read keys from it.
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
        return (JSONObject) answer[0];
    }
}
