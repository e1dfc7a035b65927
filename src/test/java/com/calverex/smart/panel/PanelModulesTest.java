/*
 * Builds React Native native modules from the host's package list against a
 * ReactApplicationContext whose extras carry a panel page's arguments. Each module's bridge
 * methods are then called with Java callbacks that collect whatever they are handed. Each test
 * makes its own context through pageContext and resumes it with an activity when the module needs
 * one. It then asserts on the collected answers, on events posted to the SDK's event bus or on the
 * activity's requested orientation. The @After hook drops the login proxy that the speaker test
 * leaves behind.
 */
package com.calverex.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.calverex.smart.sdk.ThingSdk;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tuya.smart.rnplugin.exceptionsmanager.ExceptionsManagerPackage;
import com.tuya.smart.rnplugin.tyrctdevicemultimanager.TYRCTDeviceMultiManager;
import com.tuya.smart.rnplugin.tyrcthealthcentermanager.TYRCTHealthCenterManager;
import com.tuya.smart.rnplugin.tyrcthealthcentermanager.TYRCTHealthCenterManagerPackage;
import com.tuya.smart.rnplugin.tyrctdevicemultimanager.TYRCTDeviceMultiManagerPackage;
import com.tuya.smart.rnplugin.tyrctmeshpanelmanager.TYRCTMeshPanelManager;
import com.tuya.smart.rnplugin.tyrctmeshpanelmanager.TYRCTMeshPanelManagerPackage;
import com.tuya.smart.rnplugin.tyrctmqttmanager.TYRCTMqttManager;
import com.tuya.smart.rnplugin.tyrctmqttmanager.TYRCTMqttManagerPackage;
import com.tuya.smart.rnplugin.tyrctnavmanager.TYRCTNavManagerPackage;
import com.tuya.smart.rnplugin.tyrctorientationmanager.TYRCTOrientationManager;
import com.tuya.smart.rnplugin.tyrctorientationmanager.TYRCTOrientationManagerPackage;
import com.tuya.smart.rnplugin.tyrctspeakermanager.TYRCTSpeakerManager;
import com.tuya.smart.rnplugin.tyrctspeakermanager.TYRCTSpeakerManagerPackage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.OrientationChangeEvent;
import unnamed.ReactPackageProvider;

/**
 * The panel modules that read the page's arguments from their context's extras come with the
 * host's package list and answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.facebook.react.bridge", shadows = HomeDevModulesTest.JavaOnlyArguments.class)
public class PanelModulesTest {

    /**
     * JUnit creates a new instance for every test, so each test gets its own set-up activity; it
     * supplies the Application and, in several tests, serves as the resumed host.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Runs after every test in the class, so whichever test left the proxy registered, it is gone
     * before the next test runs.
     */
    @After
    public void newProxy() {
        // the speaker module's music sign-in registers the process-wide login proxy with this test's Application
        com.smart.app.VoiceAssistantSignInTest.unregisteredProxy();
    }

    /** The modules of these packages in the host's list, made for a page with these arguments. */
    private Map<String, NativeModule> modules(ReactApplicationContext context) {
        // Only modules of these packages are built; an exact class match is used, so a subclass of
        // a wanted package is skipped, and if two modules share a name the one put last is kept.
        List<Class<?>> wanted = List.of(ExceptionsManagerPackage.class, TYRCTNavManagerPackage.class,
                TYRCTOrientationManagerPackage.class, TYRCTMqttManagerPackage.class, TYRCTMeshPanelManagerPackage.class,
                TYRCTDeviceMultiManagerPackage.class, TYRCTHealthCenterManagerPackage.class);
        Map<String, NativeModule> byName = new HashMap<>();
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(activity.getApplication())) {
            if (wanted.contains(reactPackage.getClass())) {
                for (NativeModule module : reactPackage.createNativeModules(context)) {
                    // Keyed by the module's own getName(), which is the name the tests look up,
                    // for example "TYRCTMqttManager".
                    byName.put(module.getName(), module);
                }
            }
        }
        return byName;
    }

    /**
     * These are the arguments a panel page passes: device dev1, fragment hash 42 and the pad flag.
     * Modules read them from the context's extras, so setExtra must happen before any module is
     * created.
     */
    private ReactApplicationContext pageContext(boolean pad) {
        Bundle arguments = new Bundle();
        arguments.putString("devId", "dev1");
        arguments.putInt("fragmentHashCode", 42);
        arguments.putBoolean("isPad", pad);
        ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
        context.setExtra(arguments);
        return context;
    }

    @Test
    public void onAPadTheOrientationModulePostsTheChangeForTheContainer() {
        // No activity is resumed on the pad path; the orientation module posts an event for the
        // container instead of turning the page itself.
        Map<String, NativeModule> modules = modules(pageContext(true));
        assertNotNull(modules.get("ExceptionsManager"));
        assertNotNull(modules.get("TYRCTNavManager"));
        TYRCTOrientationManager orientation = (TYRCTOrientationManager) modules.get(TYRCTOrientationManager.NAME);
        Listener listener = new Listener();
        // The listener is on the shared bus only around the two calls, and it is unregistered in
        // finally so a failing call cannot leave it subscribed.
        ThingSdk.getEventBus().register(listener);
        try {
            orientation.lockOrientation("landscape-left");
            orientation.lockOrientation("portrait");
        } finally {
            ThingSdk.getEventBus().unregister(listener);
        }
        // landscape-left is posted as 1 and portrait as 0, in call order. The activity's own
        // requested orientation stays unspecified because on a pad the page is not turned.
        assertEquals(List.of(1, 0), listener.orientations);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void onAPhoneTheOrientationModuleTurnsThePage() {
        ReactApplicationContext context = pageContext(false);
        // Resuming gives the module a current activity to set the requested orientation on; the
        // lock below acts on that activity.
        context.onHostResume(activity);
        TYRCTOrientationManager orientation = (TYRCTOrientationManager) modules(context).get(TYRCTOrientationManager.NAME);
        orientation.lockOrientation("landscape-left");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        List<Object> answers = new ArrayList<>();
        // getPanelOrientation reports back the orientation last locked, landscape-left here.
        orientation.getPanelOrientation(args -> answers.add(args[0]));
        assertTrue(answers.contains("landscape-left"));
    }

    @Test
    public void theMqttModuleSendsThroughTheCloudChannelWhichHasNoServer() {
        ReactApplicationContext context = pageContext(false);
        context.onHostResume(activity);
        TYRCTMqttManager mqtt = (TYRCTMqttManager) modules(context).get("TYRCTMqttManager");
        JavaOnlyMap message = new JavaOnlyMap();
        message.putString("cmd", "query");
        List<Object> sent = new ArrayList<>();
        List<Object> failed = new ArrayList<>();
        // 5 is passed through as the protocol number. With no MQTT server the error callback gets
        // the JSON-quoted message, and the success callback is never called.
        mqtt.sendMqttData(5, message, args -> sent.add(args[0]), args -> failed.add(args[0]));
        assertTrue(sent.isEmpty());
        assertEquals(List.of("\"no MQTT server\""), failed);
    }

    @Test
    public void theMeshModuleAnswersThatThePagesDeviceIsNotHeld() {
        ReactApplicationContext context = pageContext(false);
        // The resumed activity's intent names dev9, a device the module does not hold, so its
        // lookup finds no device bean.
        context.onHostResume(Robolectric.buildActivity(Activity.class, new Intent().putExtra("devId", "dev9")).setup().get());
        TYRCTMeshPanelManager mesh = (TYRCTMeshPanelManager) modules(context).get(TYRCTMeshPanelManager.NAME);
        List<Object> failed = new ArrayList<>();
        // Success would add the word success to the same list, so the exact match below also
        // proves the success callback never ran.
        mesh.jumpToMeshLocalGroup(new JavaOnlyMap(), args -> failed.add("success"), args -> failed.add(args[0]));
        assertEquals(List.of("\"devicebean is not exist\""), failed);
    }

    @Test
    public void theDeviceMultiModuleWatchesTheListedDevicesThroughTheDeviceService() {
        TYRCTDeviceMultiManager multi = (TYRCTDeviceMultiManager) modules(pageContext(false)).get("TYRCTDeviceMultiManager");
        List<Object> answers = new ArrayList<>();
        // An empty device list produces no callback at all.
        multi.registerDeviceListStatus(new JavaOnlyArray(), args -> answers.add(args[0]));
        assertTrue(answers.isEmpty());
        multi.registerDeviceListStatus(JavaOnlyArray.of("dev1", "dev2"), args -> answers.add(args[0]));
        multi.unRegisterDeviceListStatus(JavaOnlyArray.of("dev1"), args -> answers.add(args[0]));
        // Register and unregister each answer once with the same JSON success result; the empty
        // registration added nothing, so the list has two entries.
        assertEquals(List.of("{\"result\":\"TY_SUCCESS\"}", "{\"result\":\"TY_SUCCESS\"}"), answers);
    }

    @Test
    public void theHealthModuleAnswersFromTheHealthDataServiceAndKeepsADevicesPostedChannel() {
        TYRCTHealthCenterManager health = (TYRCTHealthCenterManager) modules(pageContext(false)).get("TYRCTHealthCenterManager");
        List<Object> answers = new ArrayList<>();
        // Expected order: API version 3; "not local" before any channel exists; "local" after
        // postDataChannel; then -1, the second argument of the error callback for an unknown API
        // name.
        health.getApiVersion(args -> answers.add(args[0]));
        health.isLocalDataDevice("scaleRN", args -> answers.add("local"), args -> answers.add("not local"));
        // Posting data for scaleRN keeps a channel for that device, which sends the next
        // isLocalDataDevice for it to the success callback.
        health.postDataChannel("scaleRN", "{\"weight\":70}");
        health.isLocalDataDevice("scaleRN", args -> answers.add("local"), args -> answers.add("not local"));
        health.requestApi("not.a.health.api", new JavaOnlyMap(), args -> answers.add("answered"), args -> answers.add(args[1]));
        assertEquals(List.of(3, "not local", "local", -1), answers);
    }

    @Test
    public void theSpeakerModuleAnswersThatQQSignInIsNotHereAndItsMusicSignInFails() {
        // the profiler hook that the module's calls start fails under Robolectric: kept off
        org.robolectric.util.ReflectionHelpers.setStaticField(com.tencent.matrix.trace.core.AppMethodBeat.class, "status", -1);
        ReactApplicationContext context = pageContext(false);
        context.onHostResume(activity);
        TYRCTSpeakerManager speaker = null;
        // Looked up by instanceof across the whole list rather than through modules(); the loop
        // keeps the last matching package and takes that package's first module.
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(activity.getApplication())) {
            if (reactPackage instanceof TYRCTSpeakerManagerPackage) {
                speaker = (TYRCTSpeakerManager) reactPackage.createNativeModules(context).get(0);
            }
        }
        // speakerScheme has to be among the constants the module exports to JavaScript.
        assertNotNull(speaker.getConstants().get("speakerScheme"));
        List<Object> answers = new ArrayList<>();
        speaker.isQQSupported(args -> answers.add(args[0]));
        assertEquals(List.of(false), answers);
        // the QQ sign-in stand-in refuses, so the music sign-in reports its failure
        speaker.doQQMusicLogin("uuid1", args -> answers.add("signed in"), args -> answers.add("error"));
        // The failure is delivered through the main looper, so until it is idled the list holds
        // only false.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(List.of(false, "error"), answers);
    }

    @Test
    public void theBridgeModuleCallsAPlugInApiByItsName() {
        ReactApplicationContext context = pageContext(false);
        context.onHostResume(activity);
        com.tuya.smart.rnplugin.tyrctpbtbridgemanager.TYRCTPBTBridgeManager bridge = null;
        // Same lookup pattern as for the speaker: the last matching package in the list supplies
        // its first module.
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(activity.getApplication())) {
            if (reactPackage instanceof com.tuya.smart.rnplugin.tyrctpbtbridgemanager.TYRCTPBTBridgeManagerPackage) {
                bridge = (com.tuya.smart.rnplugin.tyrctpbtbridgemanager.TYRCTPBTBridgeManager) reactPackage.createNativeModules(context).get(0);
            }
        }
        List<Object> answers = new ArrayList<>();
        // Arguments are a call id, an API name in Manager.method form and the parameters as a JSON
        // string.
        bridge.universalApi("1", "TUNIStorageManager.setStorage", "{\"key\":\"color\",\"data\":\"red\"}",
                args -> answers.add("set"), args -> answers.add(args[0]));
        // The success answer is JSON whose data object holds the stored value under data, so the
        // value red stored by call 1 is read from that nesting.
        bridge.universalApi("2", "TUNIStorageManager.getStorage", "{\"key\":\"color\"}",
                args -> answers.add(com.alibaba.fastjson.JSON.parseObject((String) args[0]).getJSONObject("data").getString("data")),
                args -> answers.add(args[0]));
        // A manager name the bridge does not know goes to the error callback.
        bridge.universalApi("3", "TUNINoSuchManager.call", "{}", args -> answers.add("answered"), args -> answers.add("refused"));
        // The answers are only checked once the main looper has run the work these calls posted.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(List.of("set", "red", "refused"), answers);
    }

    /**
     * Public and with a public onEvent so the event bus can find and call it; it records each
     * posted orientation value in arrival order.
     */
    public static class Listener {
        final List<Integer> orientations = new ArrayList<>();

        public void onEvent(OrientationChangeEvent event) {
            orientations.add(event.orientation);
        }
    }
}
