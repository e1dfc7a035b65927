/*
 * Tests the WeChat plug-in's support check, its mini program handoff and its bind call. Setup
 * saves and clears the configured country code and swaps the static third-party key map, read by
 * reflection, for one holding only a WeChat app key. Teardown puts both back and clears the
 * region. Support is asked through a helper that reads the answer right after callAsync, so these
 * answers arrive within the call. The first test varies the region and the installed packages; the
 * second checks the handoff and the bind failure.
 */
package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniwechatmanager.bean.MiniApp;
import com.calverex.smart.plugin.tuniwechatmanager.bean.WechatSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The WeChat plug-in (registered in the plug-in registry) tells a mini app whether WeChat is offered:
 * installed, and a channel of the app's home market with its app key; it hands a mini program on to
 * WeChat; binding fails while no WeChat login is plugged in.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatPluginApiTest {

    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private final List<ThingPluginResult<Object>> successes = new ArrayList<>();
    private final List<ThingPluginResult<Object>> failures = new ArrayList<>();
    private TUNIContext miniApp;
    /**
     * Holds the static key map as it was before the test, so teardown can put it back.
     */
    private Object keys;
    private String configCountry;

    @Before
    public void openMiniApp() throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        miniApp = new TUNIContext(host, TUNIChannelType.MiniAppWeb);
        miniApp.setId("wechat");
        manager.onCreate(miniApp);
        // The country code is saved and then cleared, so only the region set in each test shapes
        // the support answer.
        configCountry = FenriRaNetWork.getConfigContryCode();
        FenriRaNetWork.setConfigContryCode(null);
        // get(null) reads the field statically, since duckMaps belongs to the class, not to an
        // instance.
        keys = thirdPartyKeys().get(null);
        // The test map has only the wxAppKey entry.
        thirdPartyKeys().set(null, Collections.singletonMap("wxAppKey", "wx-app"));
    }

    @After
    public void restore() throws Exception {
        thirdPartyKeys().set(null, keys);
        // The region is reset to null rather than to a saved value.
        FenriRaNetWork.setRegion(null);
        FenriRaNetWork.setConfigContryCode(configCountry);
    }

    /** The third-party keys the app loads at start (its own encoded resources), set for the test. */
    private static Field thirdPartyKeys() throws Exception {
        Field field = ThirdPartyTool.class.getDeclaredField("duckMaps");
        // setAccessible lets the test read and replace the field even though it is declared
        // private.
        field.setAccessible(true);
        return field;
    }

    private boolean supported() {
        // Clearing successes makes index 0 this call's answer. Failures are kept, so the test can
        // check at the end that none of its calls failed.
        successes.clear();
        manager.callAsync(miniApp, "TUNIWechatManager", "isSupportWechat", null, successes::add, failures::add);
        // The answer is read without waiting, which requires isSupportWechat to answer within
        // callAsync.
        return ((WechatSupport) successes.get(0).data).isSupport;
    }

    @Test
    public void wechatIsOfferedWhereItIsInstalledAndTheAppWorksInChina() {
        FenriRaNetWork.setRegion("AY");
        // With region "AY" set but no WeChat package installed, support is false.
        assertFalse(supported());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package under this name through the package manager's shadow is all that
        // changes between the two checks.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        assertTrue(supported());

        FenriRaNetWork.setRegion("EU");
        // With the package still installed, changing the region to "EU" alone turns support back
        // off.
        assertFalse(supported());
        // None of the three support calls failed.
        assertEquals(0, failures.size());
    }

    @Test
    public void aMiniProgramIsHandedOnAndBindingWaitsForAWechatLogin() {
        MiniApp program = new MiniApp();
        program.miniAppId = "gh_0001";
        program.path = "pages/index?from=app";
        manager.callAsync(miniApp, "TUNIWechatManager", "gotoWechatMiniApp", program, successes::add, failures::add);
        // The handoff is answered within callAsync, counted right after the call.
        assertEquals(1, successes.size());

        manager.callAsync(miniApp, "TUNIWechatManager", "bindWechat", null, successes::add, failures::add);
        // Index 0 is this test's only failure, since each test runs on a fresh instance.
        assertEquals(TUNIPluginError.INTERNAL_ERROR.getCode(), failures.get(0).errorCode);
    }
}
