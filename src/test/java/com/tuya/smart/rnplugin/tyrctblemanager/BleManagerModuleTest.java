/*
 * Finds the BLE manager module in ReactPackageProvider's package list and seeds the home data
 * cache with one home holding one device and its localKey. The callback result of
 * getEncryptLocalKeyWithDevId is hex text, which the test decrypts with AES in ECB mode with PKCS5
 * padding under the same key, expecting the original plaintext back. connectBleDevice on a devId
 * the cache lacks must call only the failure callback, with "error". The home is removed at the
 * end so later tests see no cache entry from this one.
 */
package com.tuya.smart.rnplugin.tyrctblemanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.panel.HomeDevModulesTest;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import unnamed.ReactPackageProvider;

/**
 * The BLE RN module comes with the RN host's package list: data for a cached device is encrypted
 * with that device's local key, and an unknown device's connection fails at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.facebook.react.bridge", shadows = HomeDevModulesTest.JavaOnlyArguments.class)
public class BleManagerModuleTest {

    @Test
    public void encryptsWithTheDevicesLocalKeyAndRefusesAnUnknownDevice() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
        TYRCTBLEManager ble = null;
        // Keeps the last matching module if more than one package offers a module by that name.
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(activity.getApplication())) {
            if (reactPackage instanceof TYRCTBLEManagerPackage) {
                for (NativeModule module : reactPackage.createNativeModules(context)) {
                    if ("TYRCTBLEManager".equals(module.getName())) {
                        ble = (TYRCTBLEManager) module;
                    }
                }
            }
        }
        // An AssertionError with a message names the missing module, rather than a
        // ClassCastException or NullPointerException further on.
        if (ble == null) {
            throw new AssertionError("TYRCTBLEManager is not in the package list");
        }
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(
                "{\"homeId\":61,\"name\":\"Home\",\"deviceList\":[{\"devId\":\"ble-dev\",\"name\":\"Band\","
                        + "\"localKey\":\"0123456789abcdef\"}]}", HomeBean.class));

        // Collects the first argument of whichever callback the module calls.
        List<Object> answers = new ArrayList<>();
        ble.getEncryptLocalKeyWithDevId("ble-dev", "secret", args -> answers.add(args[0]));
        // The key is 16 UTF-8 bytes, so this is AES-128; the answer is hex-decoded to bytes before
        // decryption.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("0123456789abcdef".getBytes(StandardCharsets.UTF_8), "AES"));
        assertEquals("secret", new String(cipher.doFinal(HexUtil.hexStringToBytes((String) answers.get(0))),
                StandardCharsets.UTF_8));

        answers.clear();
        // The success callback would add "connected", so a list holding only "error" proves only
        // the failure callback ran.
        ble.connectBleDevice("no-such-dev", args -> answers.add("connected"), args -> answers.add(args[0]));
        assertEquals(List.of("error"), answers);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(61);
    }
}
