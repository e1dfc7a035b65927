/*
 * Builds the route gateway module against a context whose JavaScript modules are replaced by a
 * proxy that records each emitted event name and payload. The context is resumed with an activity
 * whose intent names gateway gw1. The test sends a query, then hands MQTT messages straight to
 * onMessageReceived and checks what reaches the recorder. The Arguments shadow makes the module's
 * createMap and createArray return Java-only collections, so the payload can be read back in the
 * JVM.
 */
package com.calverex.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.rnplugin.tyrctroutegatewaymanager.TYRCTRouteGatewayManager;
import com.tuya.smart.rnplugin.tyrctroutegatewaymanager.TYRCTRouteGatewayManagerPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import unnamed.ReactPackageProvider;

/**
 * The route gateway module of the host's package list asks the page's gateway over MQTT (the
 * channel has no server here) and hands the gateway's reply to JavaScript: the devices it lists,
 * MACs normalised, those not in the home marked "1". React Native's native maps need its native
 * library: here the module's maps are React Native's Java-only ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.facebook.react.bridge", shadows = RouteGatewayModuleTest.JavaOnlyArguments.class)
public class RouteGatewayModuleTest {

    @Test
    public void theGatewaysDeviceListReachesJavaScript() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        List<Object> payloads = new ArrayList<>();
        // Every call on any JavaScript module is recorded as args[0], the event name, and args[1],
        // the payload, so the proxy expects a call with at least two arguments.
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication()) {
            @Override
            public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
                return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                        (proxy, method, args) -> {
                            events.add((String) args[0]);
                            payloads.add(args[1]);
                            return null;
                        }));
            }
        };
        // The module takes its device id from the resumed activity's intent, gw1 here, as
        // getDeviceID confirms below.
        context.onHostResume(Robolectric.buildActivity(Activity.class, new Intent().putExtra("devId", "gw1")).setup().get());
        TYRCTRouteGatewayManager gateway = null;
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(RuntimeEnvironment.getApplication())) {
            if (reactPackage instanceof TYRCTRouteGatewayManagerPackage) {
                gateway = (TYRCTRouteGatewayManager) reactPackage.createNativeModules(context).get(0);
            }
        }
        assertNotNull(gateway);
        assertEquals("gw1", gateway.getDeviceID());
        // the query goes out on the app's MQTT channel, which has no server: nothing comes back
        gateway.queryRouteDeviceList("routerOnlineList");
        assertEquals(List.of(), events);

        // the gateway's reply (protocol 65) for another gateway is not this page's
        String reply = "{\"data\":{\"reqType\":\"routerOnlineList\",\"macList\":[{\"mac\":\"AA:BB:CC:DD:EE:FF\",\"name\":\"Phone\",\"wifiType\":2}]}}";
        // A reply from gw2 is ignored because the module handles only its own device id.
        gateway.onMessageReceived(new MqttMessageBean(65, "gw2", JSON.parseObject(reply), true));
        assertEquals(List.of(), events);
        // The same reply for gw1 emits exactly one deviceListEvent.
        gateway.onMessageReceived(new MqttMessageBean(65, "gw1", JSON.parseObject(reply), true));
        assertEquals(List.of("deviceListEvent"), events);
        ReadableArray devices = ((ReadableMap) payloads.get(0)).getArray("data");
        assertEquals(1, devices.size());
        ReadableMap device = devices.getMap(0);
        // The MAC loses its colons and is lowercased: AA:BB:CC:DD:EE:FF becomes aabbccddeeff.
        assertEquals("aabbccddeeff", device.getString("mac"));
        assertEquals("Phone", device.getString("name"));
        // No home is loaded in this test, so the listed device belongs to none and is marked 1.
        assertEquals("1", device.getString("type"));
        // wifiType passes through unchanged as an int.
        assertEquals(2, device.getInt("wifiType"));
    }

    /**
     * Replaces React Native's Arguments factory for this class, so every map and array the module
     * creates is Java-only and can be read back without the native library.
     */
    @Implements(className = "com.facebook.react.bridge.Arguments")
    public static class JavaOnlyArguments {
        @Implementation
        protected static WritableMap createMap() {
            return new JavaOnlyMap();
        }

        @Implementation
        protected static WritableArray createArray() {
            return new JavaOnlyArray();
        }
    }
}
