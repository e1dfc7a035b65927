package com.calverex.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;
import com.calverex.smart.ipc.panel.api.storage.AbsStorageCustomPanelMicroService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * A door lock's cloud storage page asks the services table for the storage panel service
 * (DoorLockStorageCustomPanelService): its cloud listener titles the page and reads the lock's
 * add-value notice from the cloud (text, time, link); a lock whose add-value order is bought is shown
 * no notice.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorLockStorageTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        FenriRaNetWork.setSession(call("thing.m.user.email.register", "email", "lock@example.com", "passwd", "secret")
                .getString("sid"));
    }

    @After
    public void tearDown() {
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void theLocksStoragePageIsTitledAndShowsTheCloudsNotice() throws Exception {
        call("m.lock.media.aov.toast.set", "devId", "lock1", "toastContent", "Keep a week of clips",
                "toastTime", 5, "purchaseUrl", "https://localhost/aov", "isAY", false, "addValueOrder", true,
                "nearingExpiration", false);
        AbsStorageCustomPanelMicroService service = (AbsStorageCustomPanelMicroService) MicroServiceManager
                .getInstance().findServiceByInterface(AbsStorageCustomPanelMicroService.class.getName());
        ICameraStorageCustomListener listener = service.getCloudCustomListener("lock1");
        assertEquals("Cloud storage", listener.getTitle(RuntimeEnvironment.getApplication()));

        ICameraStorageCustomListener.CloudInfo[] info = {null};
        listener.queryCloudInfo(new ICameraStorageCustomListener.QueryCloudInfoCallback() {
            @Override
            public void onSuccess(ICameraStorageCustomListener.CloudInfo answer) {
                info[0] = answer;
            }

            @Override
            public void onFailure(int code, String error) {
                fail(code + " " + error);
            }
        });
        waitFor(() -> info[0] != null);
        assertEquals("Keep a week of clips", info[0].description);
        assertEquals(5000L, info[0].durationMs);
        assertEquals("https://localhost/aov", info[0].url);
        assertFalse(info[0].show);
    }

    private static JSONObject call(String api, Object... values) throws InterruptedException {
        Object[] answer = {null};
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(!api.contains("register"));
        for (int i = 0; i < values.length; i += 2) {
            params.putPostData((String) values[i], values[i + 1]);
        }
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse response, JSONObject data, String apiName) {
                answer[0] = data == null ? new JSONObject() : data;
            }

            @Override
            public void onFailure(BusinessResponse response, JSONObject data, String apiName) {
                answer[0] = new JSONObject();
            }
        });
        waitFor(() -> answer[0] != null);
        return (JSONObject) answer[0];
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
