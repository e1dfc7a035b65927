package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.zenlanex.smart.gzlminiapp.core.api.bean.MiniAppAccountBean;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppPluginService;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLPreFetchBean;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext;
import com.zenlanex.smart.gzlminiapp.core.prefetch.GZLPreFetchDataManager;
import com.zenlanex.smart.gzlminiapp.webview.manager.GZLWebViewPageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The mini-app plug-in service (registered in thing_services.properties) on a develop package's
 * mini app opened for a device: its account info is its version and develop type, and a close
 * call finds it under the device it was opened for, while a mini app that is not open is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppPluginServiceTest {
    private static final String APP_ID = "plugin_service_app";
    private static final String PARENT_ID = "plugin_service_parent";

    @After
    public void tearDown() {
        GZLMiniAppManager.getInstance().removeMiniApp(APP_ID, "dev_1", null);
        GZLMiniAppManager.getInstance().removeMiniApp(PARENT_ID, "dev_1", null);
        // a failed prefetch makes the container answer every later uncached prefetch at once with
        // nothing: later tests start without that mark
        ReflectionHelpers.setStaticField(GZLPreFetchDataManager.class, "fetchFailed", false);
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

    /**
     * The launch page of the mini app opened by a link to path (none: its entry page
     * pages/index/index), whose package asks for preFetch, after the cloud's info.
     */
    private static Object launchPage(String path, Map<String, GZLPreFetchBean> preFetch, MiniAppInfo info) {
        MiniApp miniApp = new MiniApp(null, new GZLWebViewPageManager(), "trace_" + APP_ID);
        miniApp.setMiniAppId(APP_ID);
        miniApp.setEntryPath("dev_1");
        Bundle launch = new Bundle();
        launch.putString("miniAppId", APP_ID);
        launch.putString("extraId", "dev_1");
        launch.putString("path", path);
        miniApp.restoreState(launch);
        miniApp.getConfig().setEntryPagePath("pages/index/index");
        miniApp.getConfig().setPreFetch(preFetch);
        miniApp.reconfigure(info);
        GZLMiniAppManager.getInstance().addMiniApp(APP_ID, "dev_1", miniApp);

        AbsMiniAppPluginService service = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsMiniAppPluginService.class.getName());
        return service.getPluginInfo(APP_ID, "dev_1").get("path");
    }

    @Test
    public void aMiniAppWhosePrefetchNamesNoApiStillOpensAtItsEntryPage() {
        // its package's config asks the container to prefetch data, in an entry that names no api
        GZLPreFetchBean noApi = new GZLPreFetchBean();
        noApi.setVersion("1.0");
        MiniAppInfo info = new MiniAppInfo();
        info.setMiniProgramId(APP_ID);
        info.setVersionCode("1.2.0");
        assertEquals("the mini app's launch page", "pages/index/index",
                launchPage(null, Collections.singletonMap("notes", noApi), info));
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

    @Test
    public void aLinkToARenamedPageOpensTheMiniAppAtThePageItWasRenamedTo() {
        // the link the user followed names the page by its old path, which the package no longer
        // has; the cloud's info of the mini app redirects the old path to the page's new one
        MiniAppInfo info = JSON.parseObject("{\"miniProgramId\":\"" + APP_ID + "\",\"versionCode\":\"1.2.0\","
                + "\"pagesDeclare\":{\"pagesRedirect\":{\"pages/old/index\":\"pages/new/index\"}}}", MiniAppInfo.class);
        assertEquals("the mini app's launch page", "pages/new/index", launchPage("pages/old/index", null, info));
    }

    @Test
    public void launchOptionsOfAMiniAppOpenedByAnotherNameItsParentWhenItsExtraDataIsNoJsonObject() {
        AbsMiniAppPluginService service = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsMiniAppPluginService.class.getName());
        GZLMiniAppManager.getInstance().addMiniApp(PARENT_ID, "dev_1", openMiniApp(PARENT_ID, "dev_1"));
        // the child as the container opens it from the parent's link
        // "godzilla://plugin_service_app/...?localCustomExtraData=lamp": the link's query and the
        // parent that opened it are in its launch bundle, and the container links the two
        MiniApp child = openMiniApp(APP_ID, "dev_1");
        Bundle parent = new Bundle();
        parent.putString("miniAppId", PARENT_ID);
        parent.putString("extraId", "dev_1");
        child.getLaunchBundle().putBundle("mini_app_bundle", parent);
        child.getLaunchBundle().putString("localCustomExtraData", "lamp");
        GZLMiniAppManager.getInstance().addMiniApp(APP_ID, "dev_1", child);
        GZLMiniAppManager.getInstance().restoreRelation(child, child.getLaunchBundle());

        Map<String, Object> options = service.getPluginConfig(APP_ID, "dev_1");

        Map<?, ?> referrer = (Map<?, ?>) options.get("referrerInfo");
        assertEquals(PARENT_ID, referrer.get("appId"));
        assertFalse("extra data that is no JSON object was handed on", referrer.containsKey("extraData"));
    }
}
