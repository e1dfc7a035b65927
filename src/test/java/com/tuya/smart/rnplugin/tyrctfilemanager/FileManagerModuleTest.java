/*
 * Starts a local cloud server and points the network layer at it through a system property. It
 * builds a React context whose getJSModule returns a proxy that records the second argument of
 * every JavaScript call. The file module is taken from its package, and uploadFile is called for a
 * path that the test never creates. The immediate callback must carry the file name and a task id.
 * The test then pumps the main looper until an event arrives and expects code 2 with that same
 * task id. The finally block stops the server and clears the property, so later tests do not reach
 * a closed address.
 */
package com.tuya.smart.rnplugin.tyrctfilemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.panel.RouteGatewayModuleTest;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cloud.CloudServer;
import unnamed.ReactPackageProvider;

/**
 * The file module of the host's package list answers an upload with its task id at once, then asks
 * the cloud where to send the file; the cloud's stand-in holds no general storage target, so
 * JavaScript hears the task failed (code 2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.facebook.react.bridge", shadows = RouteGatewayModuleTest.JavaOnlyArguments.class)
public class FileManagerModuleTest {

    @Test
    public void anUploadAnswersItsTaskAndTellsItsFailureFromTheCloud() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        // The property is set before anything in the module is created, so the network layer can
        // read this server's address.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        try {
            LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
            List<Object> events = new CopyOnWriteArrayList<>();
            ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication()) {
                @Override
                public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
                    // For an emit(name, data) call the payload sits at index 1, so only the data
                    // map is kept and the event name is dropped.
                    return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                            (proxy, method, args) -> events.add(args[1])));
                }
            };
            TYRCTFileManager module = null;
            for (ReactPackage reactPackage : ReactPackageProvider.getPackages(RuntimeEnvironment.getApplication())) {
                if (reactPackage instanceof TYRCTFileManagerPackage) {
                    module = (TYRCTFileManager) reactPackage.createNativeModules(context).get(0);
                }
            }
            assertNotNull("TYRCTFileManager is not in the package list", module);

            JavaOnlyMap params = JavaOnlyMap.of("devId", "lamp7", "fileName", "/tmp/none.bin",
                    "contentType", "application/octet-stream", "bizType", "panel");
            List<Object> answers = new CopyOnWriteArrayList<>();
            // The callback's list is read right after the call with no wait, so the task id must
            // be answered synchronously; get(0) throws otherwise.
            module.uploadFile(params, args -> answers.add(args[0]));
            ReadableMap answer = (ReadableMap) answers.get(0);
            assertEquals("/tmp/none.bin", answer.getString("fileName"));
            String taskId = answer.getString("taskId");

            // Each round idles the main looper, so work posted to the main thread runs, and then
            // sleeps to let background network work finish; the wait lasts at most about five
            // seconds.
            for (int i = 0; i < 250 && events.isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertTrue("no upload event", !events.isEmpty());
            ReadableMap event = (ReadableMap) events.get(0);
            // Code 2 is what the test expects when the cloud offers no target for the upload; the
            // event's task id must match the one answered at once.
            assertEquals(2, event.getInt("code"));
            assertEquals(taskId, event.getString("taskId"));
        } finally {
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        }
    }
}
