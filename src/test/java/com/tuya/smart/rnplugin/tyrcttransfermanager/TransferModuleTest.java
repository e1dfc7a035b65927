/*
 * Checks that the transfer module from the host's package list works on the transfer channel for
 * the device named in the host activity's intent. A callback is registered on the plug-in's
 * channel before the module connects, so the connect result is recorded. The test then
 * unsubscribes "sweeper-dev" directly on the channel. Success there is taken as proof that
 * subscribeDevice had subscribed it. The expected order "connected" then "was subscribed" assumes
 * both callbacks run during the calls that trigger them.
 */
package com.tuya.smart.rnplugin.tyrcttransfermanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.panel.HomeDevModulesTest;
import com.calverex.smart.sdk.api.IResultCallback;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tuya.smart.home.sdk.callback.ITuyaSingleTransfer;
import com.tuya.smart.home.sdk.callback.ITuyaTransferCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReactPackageProvider;

/**
 * The transfer RN module comes with the RN host's package list and works the device plug-in's
 * transfer channel for the panel page's device: it subscribes that device and connects the channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.facebook.react.bridge", shadows = HomeDevModulesTest.JavaOnlyArguments.class)
public class TransferModuleTest {

    @Test
    public void subscribesThePagesDeviceAndConnectsTheChannel() {
        // The module reads the page's device id from the "devId" extra of the current activity's
        // intent.
        Activity activity = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra("devId", "sweeper-dev")).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
        // Makes the activity the context's current activity, which is where the module finds the
        // intent above.
        context.onHostResume(activity);
        TYRCTTransferManager transfer = null;
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(activity.getApplication())) {
            if (reactPackage instanceof TYRCTTransferManagerPackage) {
                for (NativeModule module : reactPackage.createNativeModules(context)) {
                    // Matches by module name, so other modules in the same package are skipped.
                    if ("TYRCTTransferManager".equals(module.getName())) {
                        transfer = (TYRCTTransferManager) module;
                    }
                }
            }
        }
        if (transfer == null) {
            throw new AssertionError("TYRCTTransferManager is not in the package list");
        }
        // The same channel instance the module is expected to use, taken from the device plug-in
        // service.
        ITuyaSingleTransfer channel = PluginManager.service(ITuyaDevicePlugin.class).getTransferInstance();
        List<String> events = new ArrayList<>();
        ITuyaTransferCallback state = new ITuyaTransferCallback() {
            @Override
            public void onConnectSuccess() {
                events.add("connected");
            }

            @Override
            public void onConnectError(String errorCode, String errorMsg) {
                events.add("connect error");
            }
        };
        // Registered before startConnect; if it came later, "connected" would be missed.
        channel.registerTransferCallback(state);
        transfer.subscribeDevice();
        transfer.startConnect();
        // Success shows the device was already subscribed, which is the effect of subscribeDevice
        // being checked here.
        channel.unSubscribeDevice("sweeper-dev", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                events.add("not subscribed");
            }

            @Override
            public void onSuccess() {
                events.add("was subscribed");
            }
        });
        // Disconnects and unregisters before asserting, so the shared channel is not left
        // connected for other tests.
        transfer.stopConnect();
        channel.unRegisterTransferCallback(state);
        assertEquals(List.of("connected", "was subscribed"), events);
    }
}
