/*
 * Starts a CloudServer and points FenriRaNetWork at it through a system property, with no session,
 * before initialising the app. It also records the current home so stop can put it back. The first
 * test registers a user, adds home Loft with gateways gw1 and gw2, and opens the
 * inputCodeMigration route for gw1. It tries an unknown code, picks gw2 from
 * ChooseGatewayActivity, confirms, and reads the transfer back from the cloud. The second test
 * records a gw1-to-gw2 transfer, loads the home detail, and asks AbsMigrationGWService to open the
 * page for gw1, then gw3. stop undoes each of start's steps.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.migration.R;
import com.calverex.smart.migration.api.AbsMigrationGWService;
import com.calverex.smart.migration.activity.ChooseGatewayActivity;
import com.calverex.smart.migration.activity.MigrationResultActivity;
import com.calverex.smart.migration.activity.SubDeviceMigrationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cloud.CloudServer;

/**
 * Sub-device migration (MigrationModuleApp in the module table): route inputCodeMigration opens the
 * backup gateway's code page for a gateway; the home's other gateways, as the cloud names them, can
 * be chosen from; confirm has the cloud transfer the gateway to the backup, whose stand-in does it
 * at once, and the result page says it is done. A code the cloud knows no gateway by is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayMigrationTest {
    private CloudServer cloud;
    private AbsRelationService relation;
    private long homeBefore;
    private String homeNameBefore;

    @Before
    public void start() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The cloud address is passed as a system property, and stop clears it so a later test
        // does not reach a stopped server.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Each test starts with no session, and sets one only after registering its account.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        relation = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        // The current home id and name are saved because the tests switch the current home to
        // their own, and stop must restore them.
        homeBefore = relation.getCurrentHomeId();
        homeNameBefore = relation.getCurrentHomeName();
    }

    @After
    public void stop() throws InterruptedException {
        StartApp.closeAll();
        SignInTest.endCalls();
        // The saved home is restored while the app is still set up, before the user is removed and
        // the server stops.
        relation.setCurrentHome(homeBefore, homeNameBefore);
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void aGatewayMigratesToTheBackupChosenFromTheHome() throws Exception {
        JSONObject account = HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "migrate@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(account.getString("sid"));
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Loft").getLongValue("homeId");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "gw1", "name", "Hall gateway");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "gw2", "name", "Backup gateway");
        // Loft is made the current home, so the code page works inside the home that holds both
        // gateways.
        relation.setCurrentHome(homeId, "Loft");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle gateway = new Bundle();
        gateway.putString("dev_id", "gw1");
        gateway.putString("dev_name", "Hall gateway");
        UrlRouter.execute(UrlRouter.makeBuilder(host, "inputCodeMigration", gateway));
        SubDeviceMigrationActivity page = (SubDeviceMigrationActivity) StartApp.start(shadowOf(host).getNextStartedActivity());
        assertTrue(((TextView) page.findViewById(R.id.titleTextId)).getText().toString().contains("Hall gateway"));
        View choose = page.findViewById(R.id.switchTextId);
        // The test waits until the choose link becomes visible before it uses the page.
        SignInTest.waitFor(() -> choose.getVisibility() == View.VISIBLE);

        // a code the cloud knows no gateway by
        ((EditText) page.findViewById(R.id.inputFieldId)).setText("nope");
        page.findViewById(R.id.confirmButtonId).performClick();
        SignInTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The refusal text names both the unknown code and the source gateway.
        assertEquals("no backup gateway nope for gw1", ShadowToast.getTextOfLatestToast());
        // A refused code starts no result page.
        assertNull(shadowOf(page).getNextStartedActivity());

        choose.performClick();
        // The chooser is started for a result, with request code 272. The chooser's result code,
        // 273, is checked and then fed back below.
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(272, asked.requestCode);
        ChooseGatewayActivity list = (ChooseGatewayActivity) StartApp.start(asked.intent);
        RecyclerView rows = list.findViewById(R.id.recyclerViewId);
        // One choice is expected from two gateways, because gw1 is the gateway being migrated.
        SignInTest.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Measuring with 0 is UNSPECIFIED size 0 both ways. The layout that follows gives row 0 a
        // view holder to click.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking P1 after the row is what sets the chooser's result, which is checked next.
        list.findViewById(com.calverex.smart.uispecs.R.id.P1).performClick();
        assertEquals(273, shadowOf(list).getResultCode());
        Intent chosen = shadowOf(list).getResultIntent();
        assertEquals("gw2", chosen.getStringExtra("selectedDevCode"));
        // The result is delivered by hand with the chooser's code and intent, and the page must
        // then put gw2 into its code field.
        shadowOf(page).receiveResult(asked.intent, 273, chosen);
        assertEquals("gw2", ((EditText) page.findViewById(R.id.inputFieldId)).getText().toString());

        // Earlier starts are cleared so the peek below can only see what the confirm click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        page.findViewById(R.id.confirmButtonId).performClick();
        SignInTest.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        MigrationResultActivity result = (MigrationResultActivity) StartApp.start(shadowOf(page).getNextStartedActivity());
        assertEquals("Migration complete", ((TextView) result.findViewById(R.id.resultTitleId)).getText().toString());
        assertEquals("Hall gateway", ((TextView) result.findViewById(R.id.resultMessageId)).getText().toString());
        // Besides opening the result page, the code page finishes itself.
        assertTrue(page.isFinishing());
        // The cloud is asked directly, to show that the transfer was recorded with gw2 as its
        // target.
        JSONObject kept = HomeDeviceListTest.call("thing.m.gateway.migration.get", homeId, "gwId", "gw1");
        assertEquals("SUCCESS", kept.getString("transferStatus"));
        assertEquals("gw2", kept.getString("targetGwId"));
    }

    /**
     * The migration service (AbsMigrationGWService in the services table) asks the cloud for the
     * gateway's migration state through DeviceBusinessDataManager's migration manager and opens the
     * sub-device page with it; a gateway never transferred opens nothing.
     */
    @Test
    public void theMigrationServiceOpensTheGatewaysMigrationStateFromTheCloud() throws Exception {
        JSONObject account = HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "migrated@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(account.getString("sid"));
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Loft").getLongValue("homeId");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "gw1", "name", "Hall gateway");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "gw2", "name", "Backup gateway");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "gw3", "name", "Attic gateway");
        HomeDeviceListTest.call("thing.m.transfer.gw", homeId, "sourcesGwId", "gw1", "snOrGwId", "gw2");
        // A one-slot holder that the callback fills with either the home bean or the error code.
        // Either non-null value ends the wait below.
        final Object[] home = new Object[1];
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                home[0] = bean;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                home[0] = errorCode;
            }
        });
        SignInTest.waitFor(() -> home[0] != null);
        AbsMigrationGWService service = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsMigrationGWService.class.getName());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        service.gotoMigrationPage(host, "gw1", null);
        // The service asks the cloud before it starts anything, so the test waits until a start
        // appears.
        SignInTest.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(SubDeviceMigrationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("SUCCESS", opened.getStringExtra("transferStatus"));
        assertEquals("gw1", opened.getStringExtra("sourceGwId"));
        assertEquals("gw2", opened.getStringExtra("targetGwId"));
        assertEquals("Hall gateway", opened.getStringExtra("dev_name"));

        // No transfer was recorded for gw3.
        service.gotoMigrationPage(host, "gw3", null);
        // A fixed wait, then idling the main looper, gives the cloud call time to answer before
        // the test checks that nothing started. A wait on a condition cannot be used for something
        // that should never happen.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
