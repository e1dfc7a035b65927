package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.plugin.tuniasrmanager.bean.Active;
import com.calverex.smart.plugin.tuniasrmanager.bean.AsrManagerContext;
import com.calverex.smart.plugin.tuniasrmanager.bean.ManagerContext;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.ws.channel.WSChannelManager;
import com.calverex.smart.ws.channel.bean.WSChannelEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The speech recognition plug-in (registered in the plug-in registry) makes its manager on the
 * ws.channel service's channel, which it connects; the speech gateway's host (the channel's kept
 * setting) is this machine, where no gateway listens, so the channel stays connecting and a start
 * is refused with the channel's error.
 */
@RunWith(RobolectricTestRunner.class)
public class ASRPluginApiTest {

    /**
     * One manager per test instance; every call in the test goes through it with the same mini-app
     * context.
     */
    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private ActivityController<Activity> host;
    private TUNIContext miniApp;

    @After
    public void closeMiniApp() {
        // Each guard covers a test that failed before the context or the host was made.
        if (miniApp != null) {
            manager.onContainerDestroy(miniApp);
        }
        if (host != null) {
            host.destroy();
        }
        // the process's one channel is taken down (its kept host, retries and listeners)
        WSChannelManager.INSTANCE.disconnect();
    }

    @Test
    public void aManagerConnectsTheChannelAndAStartWaitsForIt() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // The channel's host is read from this kept setting, so it is written before the manager
        // is made.
        PreferencesUtil.set("wschannel_key_web_socket_url", "127.0.0.1");
        host = Robolectric.buildActivity(Activity.class).setup();
        miniApp = new TUNIContext(host.get(), TUNIChannelType.MiniAppWeb);
        miniApp.setId("asr");
        // The manager is created for this context before any call is made through it.
        manager.onCreate(miniApp);

        // Manager 1's settings: 16000 samples per second, one channel, codec "0" and English
        // options; the same id addresses it in the calls below.
        ManagerContext setup = new ManagerContext();
        setup.managerId = 1;
        setup.homeId = "7";
        setup.sampleRate = 16000;
        setup.channels = 1;
        setup.codec = "0";
        setup.options = "{\"lang\":\"en\"}";
        ThingPluginResult<Object> made = call("getAsrListenerManager", setup);
        assertEquals("getAsrListenerManager failed: " + made.errorCode + " " + made.errorMsg, 0, made.errorCode);
        assertEquals("getAsrListenerManager: the channel is not connecting",
                WSChannelEnum.Connecting.getStatus(), WSChannelManager.INSTANCE.getStatus());

        AsrManagerContext one = new AsrManagerContext();
        one.managerId = 1;
        ThingPluginResult<Object> active = call("getAsrActive", one);
        assertEquals("getAsrActive failed: " + active.errorCode, 0, active.errorCode);
        assertFalse("getAsrActive: active before a start", ((Active) active.data).isActive);
        // onDetect succeeds while the channel is not open, so registering a listener does not need
        // the connection.
        ThingPluginResult<Object> listen = call("onDetect", one);
        assertEquals("onDetect failed: " + listen.errorCode, 0, listen.errorCode);

        // The start is refused with the socket error because the channel never opened.
        ThingPluginResult<Object> start = call("startDetect", one);
        assertEquals("startDetect on an unopened channel: " + start.errorCode + " " + start.errorMsg,
                TUNIPluginError.BizKIT_AI_WS_ERROR.getCode(), start.errorCode);
        assertFalse("startDetect: active without an open channel", ((Active) call("getAsrActive", one).data).isActive);

        // managerId 2 was never made, so stopping it fails with the speech error rather than the
        // socket one.
        AsrManagerContext unknown = new AsrManagerContext();
        unknown.managerId = 2;
        ThingPluginResult<Object> stop = call("stopDetect", unknown);
        assertEquals("stopDetect of a manager never made: " + stop.errorCode,
                TUNIPluginError.BizKIT_AI_ASR_ERROR.getCode(), stop.errorCode);
    }

    /**
     * Success and failure both append to one list, and exactly one answer must be there when
     * callAsync returns; an answer that arrives later, or a second answer, fails the count check.
     */
    private ThingPluginResult<Object> call(String method, Object params) {
        List<ThingPluginResult<Object>> results = new ArrayList<>();
        manager.callAsync(miniApp, "TUNIASRManager", method, params, results::add, results::add);
        assertTrue(method + " answered " + results.size() + " times", results.size() == 1);
        return results.get(0);
    }
}
