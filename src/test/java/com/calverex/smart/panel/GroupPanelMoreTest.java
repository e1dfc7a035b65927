package com.calverex.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.panel.base.activity.GroupPanelMoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;
import unnamed.GroupInfoUpdateEventModel;

/**
 * A group's panel "more" page, opened by route panelMore (PanelMoreInterceptor) with a group id: it lists the group's
 * name, its devices and the remove row; a group update heard while it is shown asks to go back to
 * the device list, which the confirm opens (route devList). Removing the group (the group plug-in's
 * group) dismisses it in the cloud and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupPanelMoreTest {
    private CloudServer cloud;
    private long homeId;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        FenriRaNetWork.setSession(call("thing.m.user.email.register", 0, "email", "ann@example.com", "passwd", "secret").getString("sid"));
        homeId = call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        call("thing.m.device.add", homeId, "devId", "lamp1", "name", "Desk lamp");
        call("thing.m.device.add", homeId, "devId", "lamp2", "name", "Floor lamp");
        call("thing.m.group.add", homeId, "id", 31, "name", "Lamps", "devIds", JSON.parseArray("[\"lamp1\",\"lamp2\"]"));
        // the signed-in user's homes, with this one current and its detail held
        AbsFamilyService family = MicroContext.getService(AbsFamilyService.class.getName());
        family.refreshFamilyCache();
        waitFor(() -> family.getRoleType(homeId) != null);
        relation().setCurrentHome(homeId, "Home");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        relation().setCurrentHome(0, "");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(homeId);
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void aGroupsPageListsItsDevicesAndHearsItsUpdates() throws Exception {
        ActivityController<Activity> panel = Robolectric.buildActivity(Activity.class).setup();
        opened.add(panel);
        // the panel's "more" (as the RN panel's container asks for it)
        Bundle bundle = new Bundle();
        bundle.putLong("extra_panel_group_id", 31L);
        bundle.putString("extra_panel_name", "Lamps");
        UrlRouter.execute(UrlRouter.makeBuilder(panel.get(), "panelMore").putExtras(bundle));
        Intent started = shadowOf(panel.get()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(GroupPanelMoreActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<GroupPanelMoreActivity> controller = Robolectric.buildActivity(GroupPanelMoreActivity.class, started).setup();
        opened.add(controller);
        GroupPanelMoreActivity page = controller.get();

        // the rows as shown: the group's name, its devices, then the remove row
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < page.recyclerView.getChildCount(); i++) {
            rows.add(firstText(page.recyclerView.getChildAt(i)));
        }
        assertEquals("[Lamps, Desk lamp, Floor lamp, Remove group]", rows.toString());

        // a group update while the page is in front: a dialog asks to go back to the device list
        ThingSdk.getEventBus().post(new GroupInfoUpdateEventModel(31L));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the confirm routes devList", home);
        assertEquals("com.calverex.smart.hometab.activity.FamilyHomeActivity", home.getComponent().getClassName());
    }

    @Test
    public void removingTheGroupDismissesItInTheCloudAndClosesThePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupPanelMoreActivity.class)
                .putExtra("extra_panel_group_id", 31L).putExtra("extra_panel_name", "Lamps");
        ActivityController<GroupPanelMoreActivity> controller = Robolectric.buildActivity(GroupPanelMoreActivity.class, intent).setup();
        opened.add(controller);
        GroupPanelMoreActivity page = controller.get();
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 1080, 1920);
        View remove = page.recyclerView.getChildAt(page.recyclerView.getChildCount() - 1);
        assertEquals("Remove group", firstText(remove));
        clickText(remove, "Remove group");
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the group plug-in's group dismisses it through the cloud; the page closes asking its panel to close
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("extra_result_need_exit", false));
        assertTrue(call("thing.m.location.get", homeId).getJSONArray("groupList").isEmpty());
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String firstText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private static AbsRelationService relation() {
        return MicroContext.getService(AbsRelationService.class.getName());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static JSONObject call(String api, long gid, Object... values) throws InterruptedException {
        Object[] answer = {null};
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(!api.contains("register"));
        if (gid != 0) {
            params.setGid(gid);
        }
        for (int i = 0; i < values.length; i += 2) {
            params.putPostData((String) values[i], values[i + 1]);
        }
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse response, JSONObject data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse response, JSONObject data, String apiName) {
                answer[0] = response.getErrorCode();
            }
        });
        waitFor(() -> answer[0] != null);
        return (JSONObject) answer[0];
    }
}
