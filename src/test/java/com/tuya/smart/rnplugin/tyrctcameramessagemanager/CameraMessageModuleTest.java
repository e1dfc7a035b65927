/*
 * Runs a CloudServer inside the test and points the network layer's host URL at it. Each test
 * registers a user to get a session id and stores camera messages on the server for a devId. The
 * message module is found in ReactPackageProvider's list and bound to an activity whose Intent
 * names that devId. It is then asked for a message list, or for the days of a month that have
 * messages. Answers come asynchronously, so waitFor pumps the main looper until a callback fills
 * the answer slot. After each test the server is stopped and the host URL and session are cleared.
 */
package com.tuya.smart.rnplugin.tyrctcameramessagemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import cloud.CloudServer;
import com.calverex.smart.panel.HomeDevModulesTest;
import unnamed.ReactPackageProvider;

/**
 * The RN camera message module comes with the package list and answers a panel's message list with
 * the messages that the cloud keeps for the panel's camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.facebook.react.bridge", shadows = HomeDevModulesTest.JavaOnlyArguments.class)
public class CameraMessageModuleTest {

    private CloudServer cloud;
    private ActivityController<Activity> controller;

    @Before
    public void start() throws Exception {
        cloud = new CloudServer(0);
        // The server must be started before its url() is handed to the network layer.
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        // The network layer gets the application as its context and starts with no session, since
        // the register request needs none.
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        // The activity is destroyed before the server stops; host URL and session are reset so
        // later tests start with neither set.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void theMessageListAnswersTheCamerasMessages() throws Exception {
        // register returns the sid from the server's reply, which becomes the session for the
        // module's requests.
        String sid = register();
        FenriRaNetWork.setSession(sid);
        // Whole seconds, the unit used by the message's time field and by the query window.
        long now = System.currentTimeMillis() / 1000;
        JSONObject message = new JSONObject();
        message.put("msgTypeContent", "Alarm");
        message.put("msgContent", "Motion at the gate");
        message.put("msgCode", "ipc_motion");
        // The message is 30 seconds old, inside the window queried below, which runs from now -
        // 3600 to now + 60.
        message.put("time", now - 30);
        cloud.addCameraMessage("cam-gate", message);

        controller = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra(TYRCTCameraMessageManager.EXTRA_DEVID, "cam-gate")).setup();
        ReactApplicationContext context = new ReactApplicationContext(controller.get().getApplication());
        // The host context is resumed with this activity before the module is fetched and
        // initialised.
        context.onHostResume(controller.get());
        TYRCTCameraMessageManager module = module(context);
        module.initialize();

        Object[] answer = new Object[1];
        // The window bounds are cast to int seconds; both callbacks write the same slot, the
        // failure one as a String with its argument.
        module.obtainMessageList(null, 0, 10, (int) (now - 3600), (int) (now + 60),
                args -> answer[0] = args[0], args -> answer[0] = "obtainMessageList failed: " + args[0]);
        // A failure answer is a String, so the instanceof check reports its text instead of a bare
        // type mismatch.
        waitFor(() -> answer[0] != null);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof ReadableArray);
        ReadableArray list = (ReadableArray) answer[0];
        // Exactly the one stored message must come back.
        assertEquals("obtainMessageList answered " + list, 1, list.size());
        assertEquals("Motion at the gate", list.getMap(0).getString("msgContent"));
    }

    @Test
    public void theMonthsDaysAreThoseWithTheCamerasMessages() throws Exception {
        FenriRaNetWork.setSession(register());
        JSONObject message = new JSONObject();
        message.put("msgTypeContent", "Alarm");
        message.put("msgContent", "Doorbell");
        message.put("msgCode", "ipc_doorbell");
        message.put("time", 1794744000L); // 2026-11-15 12:00 UTC: the 15th in any time zone
        cloud.addCameraMessage("cam-gate", message);

        controller = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra(TYRCTCameraMessageManager.EXTRA_DEVID, "cam-gate")).setup();
        ReactApplicationContext context = new ReactApplicationContext(controller.get().getApplication());
        context.onHostResume(controller.get());
        TYRCTCameraMessageManager module = module(context);
        module.initialize();

        Object[] answer = new Object[1];
        // The month argument is one-based: 11 picks the month that holds the stored message's day.
        module.obtainMessageDaysFor(2026, 11,
                args -> answer[0] = args[0], args -> answer[0] = "obtainMessageDaysFor failed: " + args[0]);
        waitFor(() -> answer[0] != null);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof ReadableArray);
        ReadableArray days = (ReadableArray) answer[0];
        assertEquals("obtainMessageDaysFor(2026, 11) answered " + days, 1, days.size());
        // Days come back as strings, not numbers.
        assertEquals("15", days.getString(0));
    }

    /**
     * Returns the first matching module; the thrown AssertionError names the module when no
     * package provides it.
     */
    private static TYRCTCameraMessageManager module(ReactApplicationContext context) {
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(RuntimeEnvironment.getApplication())) {
            if (!(reactPackage instanceof TYRCTCameraMessageManagerPackage)) {
                continue;
            }
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                if ("TYRCTCameraMessageManager".equals(module.getName())) {
                    return (TYRCTCameraMessageManager) module;
                }
            }
        }
        throw new AssertionError("TYRCTCameraMessageManager is not in the package list");
    }

    private static String register() throws InterruptedException {
        Object[] answer = new Object[1];
        // An email-registration call with no session required, since none exists yet; its reply
        // carries the sid.
        ApiParams params = new ApiParams("thing.m.user.email.register", "1.0", "1");
        params.setSessionRequire(false);
        params.putPostData("email", "gate@example.com");
        params.putPostData("passwd", "secret");
        // Both listeners fill the same slot: a failure writes a String with the error code, so the
        // instanceof check below fails showing that text.
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse response, JSONObject data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse response, JSONObject data, String apiName) {
                answer[0] = "thing.m.user.email.register failed: " + response.getErrorCode();
            }
        });
        waitFor(() -> answer[0] != null);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof JSONObject);
        return ((JSONObject) answer[0]).getString("sid");
    }

    /**
     * Checks up to 500 times with a 20 ms sleep each, so it waits about 500 × 20 = 10000 ms at
     * most before the final assertion reports no answer.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Runs tasks queued on the main looper, where the callbacks may be delivered.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("no answer", done.getAsBoolean());
    }
}
