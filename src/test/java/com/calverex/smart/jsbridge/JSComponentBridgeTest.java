/*
 * Opens a web url through UrlRouter from a bare Activity, builds WebViewActivity from the recorded
 * intent, and uses reflection to reach the fragment's web view and the object registered on it as
 * the JavaScript interface "_dsbridge". Each case invokes that object's call(String, String) the
 * way a page script would, passing a dotted method name and a JSON argument. A synchronous answer
 * comes back as a JSON string carrying code and data. An asynchronous one shows up as the last
 * script evaluated on the web view, addressed to the page's "_dscbstub" name. Cases that replace
 * static or singleton state put it back in finally, and closePages tears down both activities and
 * the stored preference after each case.
 */
package com.calverex.smart.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSON;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;
import com.tuya.share.core.ShareHelper;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.jsbridge.base.webview.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * A web page opened through the router's web container gets the registered bridge components on
 * its web view: the page's calls (`_dsbridge.call`) reach a component's method by its namespace,
 * a sync call answers with the component's value, an async one through the page's callback, and a
 * name that no component holds is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class JSComponentBridgeTest {

    /**
     * Both controllers are kept in fields so closePages can still tear them down when an assertion
     * fails partway through a case.
     */
    private ActivityController<Activity> opener;
    private ActivityController<WebViewActivity> page;

    /**
     * The page goes through pause and stop before destroy, leaving by its normal lifecycle. The
     * preference written by the kv case is removed so later cases start without it.
     */
    @After
    public void closePages() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        if (opener != null) {
            opener.destroy();
        }
        PreferencesUtil.remove("hybridbridge-test");
    }

    /**
     * These three fields are filled only by openPage, so every case must call it before touching
     * the bridge.
     */
    private WebView webView;
    private Object bridge;
    private Method call;

    /** Opens a web url through the router and finds its page's bridge. */
    private void openPage() throws Exception {
        // The launcher agent is initialised again on each open, so the router has the application
        // to work with whichever case runs first.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        opener = Robolectric.buildActivity(Activity.class).setup();
        // A plain https url handed to the router starts the web container activity;
        // shadowOf(opener) records that start instead of performing it.
        UrlRouter.open(opener.get(), "https://example.com/help");
        Intent started = shadowOf(opener.get()).getNextStartedActivity();
        assertNotNull("the web url opened no page", started);
        page = Robolectric.buildActivity(WebViewActivity.class, started).setup();
        // The web view lives in the activity's fragment under the private field "webView", so it
        // is read by reflection.
        webView = ReflectionHelpers.getField(page.get().fragment, "webView");
        assertNotNull("the page made no web view", webView);
        // Robolectric returns the object the web view registered under "_dsbridge", or null when
        // nothing was added under that name.
        bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        assertNotNull("the web view has no bridge", bridge);
        // call is found by reflection because the bridge's class is not referenced by type here;
        // setAccessible lets invoke reach it even when the class is not public.
        call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
    }

    @Test
    public void aPageHearsItsShowAndHide() throws Exception {
        openPage();
        // Registers "show1" for show events. The page is already resumed, so its first answer must
        // carry "initial":true.
        call.invoke(bridge, "plugin.lifecycle.onShow", "{\"_dscbstub\":\"show1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue("plugin.lifecycle.onShow on a shown page: " + script,
                script != null && script.contains("window[\"show1\"]") && script.contains("\"initial\":true"));
        // onHide is registered before the pause and stop, so it is the stop that has to fire the
        // "hide1" callback.
        call.invoke(bridge, "plugin.lifecycle.onHide", "{\"_dscbstub\":\"hide1\"}");
        page.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue("plugin.lifecycle: the page's stop reached no onHide callback: " + script,
                script != null && script.contains("window[\"hide1\"]"));
        // Bringing the page back must answer "show1" again with "initial":false, so a show
        // callback stays registered after its first answer.
        page.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue("plugin.lifecycle: the page's resume reached no onShow callback, or as its first show: " + script,
                script != null && script.contains("window[\"show1\"]") && script.contains("\"initial\":false"));
    }

    @Test
    public void aPagesLinkIsOfferedToTheSharePlatforms() throws Exception {
        // A key map holding "wxAppKey" replaces ThirdPartyTool's static "duckMaps". The previous
        // map is saved and restored in finally, so other cases see it unchanged.
        Map<String, Object> keys = new HashMap<>();
        keys.put("wxAppKey", "wx-test-key");
        Map<String, Object> before = ReflectionHelpers.getStaticField(ThirdPartyTool.class, "duckMaps");
        ReflectionHelpers.setStaticField(ThirdPartyTool.class, "duckMaps", keys);
        try {
            openPage();
            JSONObject share = JSON.parseObject((String) call.invoke(bridge, "plugin.share.toAll",
                    "{\"data\":{\"title\":\"Help\",\"desc\":\"How to\",\"link\":\"https://example.com/help\"}}"));
            // The call answers success synchronously, but the share sheet appears only once the
            // main looper is idled.
            assertTrue("plugin.share.toAll: " + share, share.getJSONObject("data").getBooleanValue("success"));
            shadowOf(Looper.getMainLooper()).idle();
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue("plugin.share.toAll showed no share sheet", sheet instanceof BottomSheetDialog && sheet.isShowing());
            assertEquals("plugin.share.toAll: WeChat isn't offered", View.VISIBLE,
                    sheet.findViewById(com.tuya.share.R.id.btnWeixin).getVisibility());
            sheet.dismiss();
        } finally {
            ReflectionHelpers.setStaticField(ThirdPartyTool.class, "duckMaps", before);
            // hasWecht is set back to false whatever the share flow left in it, so the shared
            // INSTANCE does not carry state into other cases.
            ShareHelper.INSTANCE.hasWecht = false;
        }
    }

    @Test
    public void aPageLoadsItsLinksAndIsClosedByItsFlag() throws Exception {
        openPage();
        // openUrl loads the new url into the same web view rather than opening another page, so
        // getLastLoadedUrl on this web view must return it.
        call.invoke(bridge, "plugin.page.openUrl", "{\"data\":\"https://example.com/next\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("plugin.page.openUrl", "https://example.com/next", shadowOf(webView).getLastLoadedUrl());
        // The title set by the call is read back from the toolbar menu item with this id.
        // performIdentifierAction then taps that item, and the load is checked with no looper
        // idle, so the tap must load the url directly.
        call.invoke(bridge, "nav.setRightUrlButton", "{\"data\":{\"title\":\"More\",\"url\":\"https://example.com/more\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = ReflectionHelpers.getField(page.get().fragment, "toolbar");
        assertEquals("nav.setRightUrlButton", "More", toolbar.getMenu().findItem(com.calverex.smart.jsbridge.R.id.b).getTitle().toString());
        toolbar.getMenu().performIdentifierAction(com.calverex.smart.jsbridge.R.id.b, 0);
        assertEquals("nav.setRightUrlButton: its tap", "https://example.com/more", shadowOf(webView).getLastLoadedUrl());

        // setFlag marks this page "help-flow". A batchClose naming only "other" must leave it
        // open, while one naming "help-flow" must finish it.
        JSONObject flag = JSON.parseObject((String) call.invoke(bridge, "plugin.page.setFlag", "{\"data\":\"help-flow\"}"));
        assertTrue("plugin.page.setFlag: " + flag, flag.getJSONObject("data").getBooleanValue("success"));
        call.invoke(bridge, "plugin.page.batchClose", "{\"data\":{\"flags\":[\"other\"]}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("plugin.page.batchClose closed a page of another flag", !page.get().isFinishing());
        call.invoke(bridge, "plugin.page.batchClose", "{\"data\":{\"flags\":[\"help-flow\"]}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("plugin.page.batchClose didn't close the page of its flag", page.get().isFinishing());
    }

    @Test
    public void aPagesOutsideLinkThatNoAppOpensLeavesThePageUp() throws Exception {
        openPage();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // a page's script calls the bridge on the web view's own thread, not on the main one
        FutureTask<Object> link = new FutureTask<>(() -> call.invoke(bridge, "plugin.page.openExternalLink",
                "{\"data\":\"nosuchapp://open\"}"));
        new Thread(link).start();
        JSONObject answer = JSON.parseObject((String) link.get(5, TimeUnit.SECONDS));
        assertTrue("plugin.page.openExternalLink: " + answer, answer.getJSONObject("data").getBooleanValue("success"));
        shadowOf(Looper.getMainLooper()).idle();
        // The answer is success even though no app opens the link, and the page must still not be
        // finishing.
        assertTrue("plugin.page.openExternalLink: a link that no app opens closed the page", !page.get().isFinishing());
    }

    @Test
    public void aPagesDatePickerAnswersThePickedDate() throws Exception {
        openPage();
        call.invoke(bridge, "plugin.ui.datePicker", "{\"_dscbstub\":\"date1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue("plugin.ui.datePicker showed no date picker: " + picker, picker instanceof DatePickerDialog && picker.isShowing());
        ((DatePickerDialog) picker).updateDate(2024, 0, 15);
        ((DatePickerDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue("plugin.ui.datePicker: the picked date didn't reach the page: " + script, script != null
                && script.contains("window[\"date1\"]") && script.contains("\"year\":2024")
                && script.contains("\"month\":1") && script.contains("\"day\":15"));
    }

    @Test
    public void thePagesNavigationBarFollowsItsCalls() throws Exception {
        openPage();
        JSONObject title = JSON.parseObject((String) call.invoke(bridge, "plugin.nav.setTitle", "{\"data\":\"Help centre\"}"));
        assertTrue("plugin.nav.setTitle: " + title, title.getJSONObject("data").getBooleanValue("success"));
        // Both nav calls answer success at once, but the views change only after the looper is
        // idled, which is why they are read afterwards.
        JSONObject hidden = JSON.parseObject((String) call.invoke(bridge, "plugin.nav.setHidden", "{\"data\":true}"));
        assertTrue("plugin.nav.setHidden: " + hidden, hidden.getJSONObject("data").getBooleanValue("success"));
        shadowOf(Looper.getMainLooper()).idle();
        TextView titleView = ReflectionHelpers.getField(page.get().fragment, "titleView");
        assertEquals("plugin.nav.setTitle", "Help centre", titleView.getText().toString());
        Toolbar toolbar = ReflectionHelpers.getField(page.get().fragment, "toolbar");
        assertEquals("plugin.nav.setHidden: the toolbar shows", View.GONE, toolbar.getVisibility());
    }

    @Test
    public void aPagesCallsReachTheRegisteredComponents() throws Exception {
        openPage();

        // A successful synchronous answer carries code 0 together with data.success true.
        JSONObject set = JSON.parseObject((String) call.invoke(bridge, "plugin.kv.set",
                "{\"data\":{\"k\":\"bridge-test\",\"v\":\"on\"}}"));
        assertEquals("plugin.kv.set: " + set, 0, set.getIntValue("code"));
        assertTrue("plugin.kv.set: " + set, set.getJSONObject("data").getBooleanValue("success"));
        // The page's key "bridge-test" is stored under the preference key "hybridbridge-test", so
        // the stored name is the page key prefixed with "hybrid". closePages removes that key.
        assertEquals("plugin.kv.set kept nothing", "on", PreferencesUtil.getString("hybridbridge-test"));
        JSONObject get = JSON.parseObject((String) call.invoke(bridge, "plugin.kv.get", "{\"data\":\"bridge-test\"}"));
        assertEquals("plugin.kv.get: " + get, "on", get.getJSONObject("data").getString("data"));

        // With a "_dscbstub", this call returns code 0 at once and also answers "cb1" later
        // through an evaluated script.
        JSONObject async = JSON.parseObject((String) call.invoke(bridge, "Toast.hideLoading",
                "{\"data\":null,\"_dscbstub\":\"cb1\"}"));
        assertEquals("Toast.hideLoading: " + async, 0, async.getIntValue("code"));
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue("Toast.hideLoading answered no callback: " + script, script != null && script.contains("window[\"cb1\"]"));

        // The value read back must match exactly, including its leading zero and inner space, so
        // it travels as a string and not as a number.
        JSONObject write = JSON.parseObject((String) call.invoke(bridge, "plugin.clipboard.write", "{\"data\":\"0123 456\"}"));
        assertTrue("plugin.clipboard.write: " + write, write.getJSONObject("data").getBooleanValue("success"));
        JSONObject read = JSON.parseObject((String) call.invoke(bridge, "plugin.clipboard.read", "{}"));
        assertEquals("plugin.clipboard.read: " + read, "0123 456", read.getJSONObject("data").getString("data"));

        JSONObject user = JSON.parseObject((String) call.invoke(bridge, "plugin.user.getUserInfo", "{}"));
        assertEquals("plugin.user.getUserInfo: " + user, Boolean.FALSE,
                user.getJSONObject("data").getJSONObject("data").getBoolean("temporaryUser"));

        // The observer is registered under "net1". A CONNECTIVITY_CHANGE broadcast sent from the
        // page is delivered on the next idle, and the callback must name WWAN for the connection
        // Robolectric reports.
        call.invoke(bridge, "plugin.net.setStateObserver", "{\"_dscbstub\":\"net1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        page.get().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue("plugin.net: a network change reached no callback: " + script,
                script != null && script.contains("window[\"net1\"]") && script.contains("WWAN"));

        // setRightItem answers success synchronously. After idling, the menu item with this id
        // must be visible with the title "Done", and tapping it finishes the page.
        JSONObject right = JSON.parseObject((String) call.invoke(bridge, "plugin.navAction.setRightItem", "{\"data\":{\"navTitle\":\"Done\"}}"));
        assertTrue("plugin.navAction.setRightItem: " + right, right.getJSONObject("data").getBooleanValue("success"));
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = ReflectionHelpers.getField(page.get().fragment, "toolbar");
        MenuItem item = toolbar.getMenu().findItem(com.calverex.smart.jsbridge.R.id.b);
        assertTrue("plugin.navAction.setRightItem: the right item is hidden", item.isVisible());
        assertEquals("Done", item.getTitle().toString());
        toolbar.getMenu().performIdentifierAction(com.calverex.smart.jsbridge.R.id.b, 0);
        assertTrue("plugin.navAction: the right item didn't close the page", page.get().isFinishing());

        // A namespace that no component holds is refused with code -1 instead of throwing.
        JSONObject unknown = JSON.parseObject((String) call.invoke(bridge, "plugin.none.get", "{}"));
        assertEquals("plugin.none.get: " + unknown, -1, unknown.getIntValue("code"));
    }

    @Test
    public void aPageReadsTheAppsInfoAndScheme() throws Exception {
        openPage();
        // The expected version is read from the package manager, so the assertion follows whatever
        // versionName the test build has.
        String version = page.get().getPackageManager().getPackageInfo(page.get().getPackageName(), 0).versionName;
        JSONObject info = JSON.parseObject((String) call.invoke(bridge, "plugin.app.getInfo", "{}"));
        JSONObject data = info.getJSONObject("data").getJSONObject("data");
        assertEquals("plugin.app.getInfo: " + info, page.get().getPackageName(), data.getString("bundleId"));
        assertEquals("plugin.app.getInfo: " + info, version, data.getString("appVersion"));
        // Unlike plugin.app.getInfo, whose data is an object, this call's data is a JSON string
        // and has to be parsed a second time.
        JSONObject origin = JSON.parseObject((String) call.invoke(bridge, "appInfo.getAppInfo", "{}"));
        assertEquals("appInfo.getAppInfo: " + origin, "android",
                JSON.parseObject(origin.getString("data")).getString("platform"));
        // The scheme expected in the "scheme1" answer is taken from UrlRouter.getAppScheme, the
        // same source the router uses.
        call.invoke(bridge, "appInfo.appScheme", "{\"_dscbstub\":\"scheme1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue("appInfo.appScheme answered no scheme: " + script, script != null
                && script.contains("window[\"scheme1\"]") && script.contains(UrlRouter.getAppScheme()));
    }

    @Test
    public void aPageShowsAndClosesItsPopup() throws Exception {
        openPage();
        // create answers synchronously with the popupId "popId1", and that id is also the tag
        // under which the popup fragment is found after show.
        JSONObject created = JSON.parseObject((String) call.invoke(bridge, "plugin.popup.create",
                "{\"data\":{\"url\":\"https://example.com/pop\",\"data\":{\"step\":1}}}"));
        String popupId = created.getJSONObject("data").getJSONObject("data").getString("popupId");
        assertEquals("plugin.popup.create: " + created, "popId1", popupId);
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is asked for half the screen's height at the bottom; only its showing and its
        // loaded url are checked.
        call.invoke(bridge, "plugin.popup.show", "{\"data\":{\"popupId\":\"popId1\",\"height\":0.5,"
                + "\"position\":\"bottom\"},\"_dscbstub\":\"pop1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is a framework android.app.DialogFragment, so it is found through
        // getFragmentManager and not the androidx manager.
        android.app.DialogFragment popup = (android.app.DialogFragment) page.get().getFragmentManager().findFragmentByTag(popupId);
        assertTrue("plugin.popup.show showed no popup " + popupId, popup != null && popup.getDialog().isShowing());
        // The first child of the popup's content view is the web view, which must have loaded the
        // url given to create.
        android.view.ViewGroup content = popup.getDialog().findViewById(android.R.id.content);
        assertEquals("plugin.popup.show: the popup's page", "https://example.com/pop",
                shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
        JSONObject closed = JSON.parseObject((String) call.invoke(bridge, "plugin.popup.close", "{\"data\":{\"popupId\":\"popId1\"}}"));
        assertTrue("plugin.popup.close: " + closed, closed.getJSONObject("data").getBooleanValue("success"));
        shadowOf(Looper.getMainLooper()).idle();
        // After close, the dialog is accepted either as released (null) or as hidden.
        assertTrue("plugin.popup.close left the popup showing", popup.getDialog() == null || !popup.getDialog().isShowing());
    }

    @Test
    public void aPagePicksAnImageThroughThePickerService() throws Exception {
        openPage();
        // The content uri is backed by a 3-byte stream, so the file later handed to the page can
        // be checked by its size alone.
        android.net.Uri picked = android.net.Uri.parse("content://media/external/images/media/7");
        shadowOf(page.get().getContentResolver()).registerInputStream(picked,
                new ByteArrayInputStream(new byte[]{1, 2, 3}));
        call.invoke(bridge, "plugin.imagePicker.single",
                "{\"data\":{\"bizCode\":\"avatar\",\"needCrop\":false},\"_dscbstub\":\"pick1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult gallery =
                shadowOf(page.get()).getNextStartedActivityForResult();
        assertTrue("plugin.imagePicker.single opened no gallery: " + (gallery == null ? null : gallery.intent),
                gallery != null && Intent.ACTION_GET_CONTENT.equals(gallery.intent.getAction())
                        && "image/*".equals(gallery.intent.getType()));
        // receiveResult delivers the picked uri to the page as the gallery's result, standing in
        // for a real gallery app returning RESULT_OK.
        shadowOf(page.get()).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue("plugin.imagePicker.single: the picked image didn't reach the page: " + script,
                script != null && script.contains("window[\"pick1\"]") && script.contains("file:"));
        // The file: uri is cut from the script up to the next double quote and parsed. The copy
        // must hold exactly the 3 registered bytes, and -1 marks a missing file in the failure
        // message.
        String answer = script.substring(script.indexOf("file:"));
        File copy = new File(android.net.Uri.parse(answer.substring(0, answer.indexOf('"'))).getPath());
        assertEquals("plugin.imagePicker.single: the page's file isn't the picked image: " + copy,
                3, copy.exists() ? Files.readAllBytes(copy.toPath()).length : -1);

        // A cancelled gallery result for openAlbum must answer "album1" with errorCode 4, not
        // leave the callback unanswered.
        call.invoke(bridge, "Image.openAlbum", "{\"data\":{\"bizCode\":\"avatar\"},\"_dscbstub\":\"album1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        gallery = shadowOf(page.get()).getNextStartedActivityForResult();
        assertNotNull("Image.openAlbum opened no gallery", gallery);
        shadowOf(page.get()).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue("Image.openAlbum: a cancelled pick didn't answer the user's cancel (errorCode 4): " + script,
                script != null && script.contains("window[\"album1\"]") && script.contains("\"errorCode\":4"));
    }

    @Test
    public void aPagesApmTrackingReachesTheStatService() throws Exception {
        final java.util.List<String> tracked = new java.util.ArrayList<>();
        // The MicroServiceManager's private "services" map is keyed by the StatService class name.
        // Its entry is replaced by a StatServiceImpl that records each beginEvent and trackEvent
        // call as a string.
        Map<String, com.calverex.smart.api.service.MicroService> services = ReflectionHelpers.getField(
                com.calverex.smart.api.service.MicroServiceManager.getInstance(), "services");
        String name = com.calverex.smart.statapi.StatService.class.getName();
        com.calverex.smart.api.service.MicroService before = services.get(name);
        services.put(name, new com.calverex.smart.stat.StatServiceImpl() {
            @Override
            public void beginEvent(String eventTag, Object eventId, Map<String, Object> attributes, Map<String, Object> infos) {
                tracked.add("begin " + eventTag + " " + eventId + " " + attributes);
            }

            @Override
            public void trackEvent(Object eventId, Map<String, Object> attributes, Map<String, Object> infos) {
                tracked.add("step " + eventId + " " + attributes);
            }
        });
        try {
            openPage();
            JSONObject begin = JSON.parseObject((String) call.invoke(bridge, "plugin.apm.beginTrack",
                    "{\"data\":{\"event\":\"page_load\",\"identifier\":\"load1\",\"attributes\":{\"step\":1},\"infos\":{}}}"));
            assertTrue("plugin.apm.beginTrack: " + begin, begin.getJSONObject("data").getBooleanValue("success"));
            JSONObject end = JSON.parseObject((String) call.invoke(bridge, "plugin.apm.endTrack",
                    "{\"data\":{\"identifier\":\"load1\",\"attributes\":{\"step\":2},\"infos\":{}}}"));
            assertTrue("plugin.apm.endTrack: " + end, end.getJSONObject("data").getBooleanValue("success"));
            // beginTrack reaches beginEvent with step=1, and endTrack reaches trackEvent with
            // step=2, both under the identifier "load1".
            assertEquals("plugin.apm: the stat service's flow", java.util.Arrays.asList(
                    "begin page_load load1 {step=1}", "step load1 {step=2}"), tracked);
            // A beginTrack with no identifier is answered with errorCode 1 and records nothing,
            // since the list was already checked to hold only two entries.
            JSONObject bad = JSON.parseObject((String) call.invoke(bridge, "plugin.apm.beginTrack",
                    "{\"data\":{\"event\":\"page_load\"}}"));
            assertEquals("plugin.apm.beginTrack without an identifier: " + bad, 1,
                    bad.getJSONObject("data").getIntValue("errorCode"));
        } finally {
            // When no service was registered before, the fake one is removed rather than replaced
            // with null, leaving the map as it was.
            if (before == null) {
                services.remove(name);
            } else {
                services.put(name, before);
            }
        }
    }
}
