package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.zenlanex.smart.gzlminiapp.core.api.bean.MiniAppAccountBean;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppPluginService;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext;
import com.zenlanex.smart.gzlminiapp.webview.manager.GZLWebViewPageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The mini-app plug-in service (registered in thing_services.properties) on a develop package's
 * mini app opened for a device: its account info is its version and develop type, and a close
 * call finds it under the device it was opened for, while a mini app that is not open is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppPluginServiceTest {
    private static final String APP_ID = "plugin_service_app";

    @After
    public void tearDown() {
        GZLMiniAppManager.getInstance().removeMiniApp(APP_ID, "dev_1", null);
    }

    private static MiniApp openMiniApp(String appId, String deviceId) {
        MiniApp miniApp = new MiniApp(null, new GZLWebViewPageManager(), "trace_" + appId);
        miniApp.setMiniAppId(appId);
        miniApp.setEntryPath(deviceId);
        Bundle launch = new Bundle();
        launch.putString("miniAppId", appId);
        launch.putString("extraId", deviceId);
        miniApp.restoreState(launch);
        MiniAppInfo info = new MiniAppInfo();
        info.setMiniProgramId(appId);
        info.setVersionCode("1.2.0");
        info.setVersionType(MiniAppInfo.VER_DEVELOP);
        miniApp.reconfigure(info);
        return miniApp;
    }

    @Test
    public void accountInfoAndCloseFindTheMiniAppOfTheContext() {
        AbsMiniAppPluginService service = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsMiniAppPluginService.class.getName());
        MiniApp miniApp = openMiniApp(APP_ID, "dev_1");
        GZLMiniAppManager.getInstance().addMiniApp(APP_ID, "dev_1", miniApp);
        MiniAppContext context = miniApp.getMiniAppContext();

        MiniAppAccountBean account = service.getAccountInfo(context);
        assertEquals("1.2.0", account.getNickname());
        assertEquals(1, account.getType());

        List<TUNIPluginError> successes = new ArrayList<>();
        List<TUNIPluginError> errors = new ArrayList<>();
        IGZLResultCallback2<TUNIPluginError> callback = new IGZLResultCallback2<TUNIPluginError>() {
            @Override
            public void onSuccess(TUNIPluginError result) {
                successes.add(result);
            }

            @Override
            public void onError(TUNIPluginError result) {
                errors.add(result);
            }
        };
        service.fetchPluginError(openMiniApp("not_open_app", "dev_1").getMiniAppContext(), callback);
        assertEquals(1, errors.size());
        assertEquals(TUNIPluginError.MINIAPP_ID_ERROR, errors.get(0));

        service.fetchPluginError(context, callback);
        assertEquals(1, successes.size());
        assertNull(successes.get(0));
    }
}
