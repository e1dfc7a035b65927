/*
 * Drives the remote reboot plug-in through the API manager's async call path, as a mini-app page
 * would, and files each answer into one of two lists. Each test opens a manager for a context id
 * on a device, then calls that manager's methods under the same context id. The order matters,
 * because a call on a context with no manager fails. Answers are counted by list size, so each
 * assertion's index depends on how many calls came before it.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.AddRebootTimerParams;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.AddTimer;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.CheckRebootAbilityParams;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.CheckRebootAbilityResponse;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.GetRemoteRebootManagerParams;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.RebootImmediatelyParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The remote reboot plug-in (registered in the plug-in registry): a page opens a manager on a
 * device, and its calls reach the device's restart task; the device is not reachable here (not in
 * the cache), so it can't restart and a timer is answered with the device's offline code.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppRemoteRebootTest {

    /**
     * A single manager per test instance, created on the mini-app context in openMiniApp before
     * any call, since callAsync is given that same context.
     */
    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    /**
     * Every success lands here in arrival order, and async answers are awaited by polling this
     * list's size.
     */
    private final List<ThingPluginResult<Object>> successes = new ArrayList<>();
    private final List<ThingPluginResult<Object>> failures = new ArrayList<>();
    private TUNIContext miniApp;

    @Before
    public void openMiniApp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        miniApp = new TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb);
        // This id names the mini-app context itself; the plug-in's own context ids ("page",
        // "router9") are separate and travel inside each call's params.
        miniApp.setId("reboot");
        manager.onCreate(miniApp);
    }

    /**
     * Every call targets the TUNIRemoteRebootManager plug-in, and the two method references file
     * the answer into successes or failures, so callers read the outcome from those lists.
     */
    private void call(String method, Object params) {
        manager.callAsync(miniApp, "TUNIRemoteRebootManager", method, params, successes::add, failures::add);
    }

    @Test
    public void aPageAsksItsDevicesRestartThroughItsManager() throws Exception {
        RebootImmediatelyParams now = new RebootImmediatelyParams();
        now.contextId = "page";
        // No manager has been opened for "page" yet, so this call fails with CONTEXT_IS_INVALID
        // and becomes failures entry 0 without any wait.
        call("rebootImmediately", now);
        assertEquals(TUNIPluginError.CONTEXT_IS_INVALID.getCode(), failures.get(0).errorCode);

        GetRemoteRebootManagerParams open = new GetRemoteRebootManagerParams();
        open.contextId = "page";
        open.deviceId = "router9";
        // Opening the manager answers at once: successes already holds one entry when it is
        // checked, with no wait.
        call("getRemoteRebootManager", open);
        assertEquals(1, successes.size());

        CheckRebootAbilityParams ability = new CheckRebootAbilityParams();
        ability.contextId = "page";
        // The ability check answers asynchronously, hence the wait for a second success; the
        // device is not in the cache, so its result is false.
        call("checkRebootAbility", ability);
        SignInTest.waitFor(() -> successes.size() == 2);
        assertFalse(((CheckRebootAbilityResponse) successes.get(1).data).result);

        AddRebootTimerParams add = new AddRebootTimerParams();
        add.contextId = "page";
        add.timer = new AddTimer();
        add.timer.loops = "0111110";
        add.timer.time = "03:00";
        add.timer.status = true;
        call("addRebootTimer", add);
        // Waits for a second failure: the outer code is METHOD_UNKNOWN, the device's own code
        // arrives in innerError, and successes stays at two.
        SignInTest.waitFor(() -> failures.size() == 2);
        assertEquals(TUNIPluginError.METHOD_UNKNOWN.getCode(), failures.get(1).errorCode);
        assertEquals("1001", failures.get(1).innerError.errorCode);
        assertEquals(2, successes.size());
    }

    @Test
    public void aPageOpensItsManagerOnADeviceThatNamesAnotherPage() throws Exception {
        GetRemoteRebootManagerParams devicePage = new GetRemoteRebootManagerParams();
        devicePage.contextId = "router9";
        devicePage.deviceId = "router9";
        // A manager opened under the context id "router9" for the device "router9", so the device
        // id also names a page.
        call("getRemoteRebootManager", devicePage);
        GetRemoteRebootManagerParams open = new GetRemoteRebootManagerParams();
        open.contextId = "page";
        open.deviceId = "router9";
        // A second manager for the same device, this time under "page"; together with the check
        // below this makes three answers.
        call("getRemoteRebootManager", open);

        CheckRebootAbilityParams ability = new CheckRebootAbilityParams();
        ability.contextId = "page";
        call("checkRebootAbility", ability);
        // The wait is on the total of both lists, so a failure still ends it; the test then
        // asserts that none failed and that the check at success index 2 reports false.
        SignInTest.waitFor(() -> successes.size() + failures.size() == 3);
        assertEquals(0, failures.size());
        assertFalse(((CheckRebootAbilityResponse) successes.get(2).data).result);
    }
}
