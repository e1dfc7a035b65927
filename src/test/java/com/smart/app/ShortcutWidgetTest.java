package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.core.app.JobIntentService;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.luncherwidget.R;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;
import com.tuya.smart.luncherwidget.provider.ShortcutControlWidgetProvider;
import com.tuya.smart.luncherwidget.service.GridWidgetService;
import com.tuya.smart.luncherwidget.service.ShortcurJobIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cloud.CloudServer;
import unnamed.ShortcutWidgetConstants;
import unnamed.WidgetDataManager;
import unnamed.WidgetUpdateService;
import unnamed.WidgetViewIds;

/**
 * The older shortcut widget (ShortcutControlWidgetProvider in the manifest): placed on the launcher,
 * its update queues the update job on ShortcurJobIntentService, whose run draws the widget's grid,
 * and GridWidgetService's rows list the signed-in user's home's switchable devices from the cloud's
 * stand-in; a tap on a row, queued the same way, switches that device on the stand-in; a sign-out's
 * global_user_event reaches the provider through WidgetEvent, and its job leaves the grid empty.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutWidgetTest {
    private CloudServer cloud;

    private static void resetWidget() {
        ReflectionHelpers.setStaticField(WidgetUpdateService.class, "instance", null);
        WidgetDataManager.getInstance().clear();
        // job services keep the job scheduler of the first application that queued work
        ((Map<?, ?>) ReflectionHelpers.getStaticField(JobIntentService.class, "sClassWorkEnqueuer")).clear();
    }

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        relations.requesting.set(false);
        relations.updateCurrentInfo(0, "");
        ((AbsHomePageViewService) MicroContext.getService(AbsHomePageViewService.class.getName())).onDestroy();
        resetWidget();
    }

    @After
    public void stopCloud() throws InterruptedException {
        StartApp.closeAll();
        resetWidget();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
        ((RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName())).updateCurrentInfo(0, "");
    }

    private static JSONObject switchable() {
        JSONObject product = new JSONObject();
        product.put("id", "switch1");
        product.put("schemaInfo", new JSONObject());
        JSONObject shortcut = new JSONObject();
        shortcut.put("switchDps", new int[]{1});
        product.put("shortcut", shortcut);
        return product;
    }

    private static List<String> rows(RemoteViewsService.RemoteViewsFactory factory, Application app) {
        factory.onDataSetChanged();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            RemoteViews row = factory.getViewAt(i);
            TextView name = row.apply(app, new FrameLayout(app)).findViewById(WidgetViewIds.tv_widget_item);
            names.add(name.getText().toString());
        }
        return names;
    }

    @Test
    public void theWidgetsUpdateListsTheHomesDevicesAndATapSwitchesOne() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "sam@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        JSONObject home = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Lakeside", "rooms", "[\"Kitchen\",\"Study\"]");
        long homeId = home.getLongValue("homeId");
        long kitchen = home.getJSONArray("rooms").getJSONObject(0).getLongValue("roomId");
        JSONObject off = new JSONObject();
        off.put("1", false);
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "lamp1", "name", "Desk lamp", "roomId", kitchen,
                "isOnline", true, "productId", "switch1", "productBean", switchable(), "dps", off);
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "plug1", "name", "Kettle plug", "roomId", kitchen,
                "isOnline", true, "productId", "switch1", "productBean", switchable(), "dps", off);
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "sensor1", "name", "Door sensor", "roomId", kitchen, "isOnline", true);
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        signedIn.setEmail("sam@example.com");
        ThingUserManager.getInstance().saveUser(signedIn);

        Application app = RuntimeEnvironment.getApplication();
        Activity splash = StartApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        StartApp.start(shadowOf(splash).getNextStartedActivity());
        HomeDeviceListTest.settle();

        // the widget placed on the launcher: its provider's update queues the update job
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int[] ids = shadowOf(widgets).createWidgets(ShortcutControlWidgetProvider.class, R.layout.a, 1);
        JobInfo queued = app.getSystemService(JobScheduler.class).getPendingJob(19999);
        assertNotNull("the provider's onUpdate queued no job 19999", queued);
        assertEquals(ShortcurJobIntentService.class.getName(), queued.getService().getClassName());

        // the job's run (the work the provider queued) draws the grid, whose rows GridWidgetService gives
        ShortcurJobIntentService job = Robolectric.setupService(ShortcurJobIntentService.class);
        job.onHandleWork(new Intent(ShortcutWidgetConstants.ACTION_UPDATE_WIDGETS)
                .putExtra(ShortcutWidgetConstants.EXTRA_WIDGET_IDS, ids));
        assertNotNull("the update job drew no views for widget " + ids[0], shadowOf(widgets).getViewFor(ids[0]));
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(GridWidgetService.class)
                .onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids[0]));
        SignInTest.waitFor(() -> rows(factory, app).size() == 2);
        List<String> names = rows(factory, app);
        assertTrue("grid rows: " + names, names.contains("Desk lamp") && names.contains("Kettle plug"));

        // a tap on the kettle's row: its fill-in intent on the widget's template, queued by the provider
        int kettle = names.indexOf("Kettle plug");
        Intent tap = ((GridWidgetService.GridViewFactory) factory).buildClickIntent(kettle, true)
                .setClass(app, ShortcutControlWidgetProvider.class)
                .setAction(ShortcutWidgetConstants.ACTION_SEND_COMMAND_RESULT);
        job.onHandleWork(new Intent(ShortcutWidgetConstants.ACTION_SEND_COMMAND_RESULT)
                .putExtra(ShortcutWidgetConstants.EXTRA_COMMAND_INTENT, tap));
        SignInTest.waitFor(() -> {
            try {
                JSONObject dps = HomeDeviceListTest.call("thing.m.device.get", homeId, "devId", "plug1").getJSONObject("dps");
                return Boolean.TRUE.equals(dps.get("1"));
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("thing.m.device.get lamp1: the untapped lamp switched", false,
                HomeDeviceListTest.call("thing.m.device.get", homeId, "devId", "lamp1").getJSONObject("dps").get("1"));

        // the user signs out: WidgetEvent (module table, global_user_event) tells the provider, whose job hides the grid
        shadowOf(app).clearBroadcastIntents();
        ((AbsLoginEventService) MicroContext.getService(AbsLoginEventService.class.getName())).onLoginStart(app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent userEvent = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (ShortcutWidgetConstants.ACTION_USER_EVENT.equals(sent.getAction())) {
                userEvent = sent;
            }
        }
        assertNotNull("onLoginStart: no user event reached ShortcutControlWidgetProvider", userEvent);
        assertEquals(ShortcutControlWidgetProvider.class.getName(), userEvent.getComponent().getClassName());
        job.onHandleWork(new Intent(ShortcutWidgetConstants.ACTION_USER_EVENT)
                .putExtra(ShortcutWidgetConstants.EXTRA_COMMAND_INTENT, userEvent));
        assertEquals("the signed-out widget " + ids[0] + " still shows its grid", View.GONE,
                shadowOf(widgets).getViewFor(ids[0]).findViewById(R.id.a).getVisibility());
    }
}
