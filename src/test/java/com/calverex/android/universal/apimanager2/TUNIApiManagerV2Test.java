/*
 * Each test creates the manager on a MiniAppWeb context and sends calls with null parameters.
 * Success results go to one list and failure results to another. The assertions follow each call
 * directly, so the results must be delivered before callAsync returns. Successes carry errorCode 0
 * and typed data, and failures carry the plugin error codes in call order.
 */
package com.calverex.android.universal.apimanager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunilocalizationmanager.bean.LangKeyResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The mini-app container's API manager finds a plug-in API in the registry, calls it and hands on its answer. */
@RunWith(RobolectricTestRunner.class)
public class TUNIApiManagerV2Test {

    /**
     * JUnit makes a new test instance per test, so the manager and both lists start fresh each
     * time.
     */
    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private final List<ThingPluginResult<Object>> successes = new ArrayList<>();
    private final List<ThingPluginResult<Object>> failures = new ArrayList<>();
    private TUNIContext context;

    @Before
    public void setUp() {
        context = new TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb);
        // The manager needs onCreate with the context before any call.
        manager.onCreate(context);
    }

    private void call(String module, String method) {
        // Parameters are always null here; getLangKey needs none.
        manager.callAsync(context, module, method, null, successes::add, failures::add);
    }

    @Test
    public void dispatchesACallToThePlugInAndAnswers() {
        call("TUNILocalizationManager", "getLangKey");

        assertEquals(0, failures.size());
        assertEquals(1, successes.size());
        // A successful answer carries errorCode 0.
        assertEquals(0, successes.get(0).errorCode);
        // The plugin answers with the app's current language as returned by ThingUtil.getLang.
        assertEquals(ThingUtil.getLang(RuntimeEnvironment.getApplication()),
                ((LangKeyResult) successes.get(0).data).langKey);
    }

    @Test
    public void answersAnUnknownModuleOrMethodWithItsError() {
        call("TUNINoSuchManager", "getLangKey");
        call("TUNILocalizationManager", "noSuchMethod");
        // Once the container is destroyed, a call that worked before fails with INTERNAL_ERROR and
        // carries no data.
        manager.onContainerDestroy(context);
        call("TUNILocalizationManager", "getLangKey");

        assertEquals(0, successes.size());
        assertEquals(3, failures.size());
        // The failures follow call order: unknown module, then unknown method, then the call after
        // destroy.
        assertEquals(TUNIPluginError.UNDEFINED_MODULE.getCode(), failures.get(0).errorCode);
        assertEquals(TUNIPluginError.UNDEFINED_METHOD.getCode(), failures.get(1).errorCode);
        assertEquals(TUNIPluginError.INTERNAL_ERROR.getCode(), failures.get(2).errorCode);
        assertNull(failures.get(2).data);
    }
}
