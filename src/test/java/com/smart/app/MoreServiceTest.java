/*
 * Signs a user up and in, publishes two services from the local cloud and opens the route
 * more_service with a service type extra. The list shows only the service that carries a url.
 * Clicking that row for this email-registered user raises a dialog, and its positive button starts
 * the cellphone binding activity. Setup and teardown reset the user, the service host and the
 * user-agree flags, so each run starts from the same state.
 */
package com.smart.app;

import static com.smart.app.SignInTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import cloud.CloudServer;
import unnamed.ViewIds;

/**
 * The route more_service (the personal centre's more services): the page lists the third-party
 * services the cloud publishes that have a page, and a call-alert service asks a user with no
 * phone to bind one first (route bind_cellphone).
 */
@RunWith(RobolectricTestRunner.class)
public class MoreServiceTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Service calls go to this local server for the length of the test; teardown sets the host
        // back to null.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        UserAgreeScenarioType.startUserAgree();
        ThingUserManager.getInstance().removeUser();
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() throws InterruptedException {
        // Closes the opened activities and ends outstanding calls before the user is removed and
        // the server stops.
        StartApp.closeAll();
        SignInTest.endCalls();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        // startUserAgree in setUp leaves these static flags set; resetting them keeps the next
        // test from starting with agreement already given.
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "started", false);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "agreed", false);
    }

    @Test
    public void thePublishedServicesAreListedAndCallAlertsAskForAPhoneFirst() throws Exception {
        LogoffTest.signUpAndIn("email", "more@example.com", "1", "secret1");
        JSONArray services = new JSONArray();
        JSONObject calls = new JSONObject();
        calls.put("nameKey", "personal_push_call_service");
        calls.put("remark", "Phone call alerts");
        calls.put("url", "https://services.example.com/calls");
        // This entry has a url and a remark, so it should appear as the single row, titled with
        // its remark.
        services.add(calls);
        JSONObject pageless = new JSONObject();
        // No url here, so this entry is expected to be left out, which is why the count below is
        // one and not two.
        pageless.put("nameKey", "personal_without_page");
        services.add(pageless);
        cloud.publishIntegrations(services);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putInt("extra_service_type", 1);
        // The router resolves more_service and starts its activity from host; the page is then
        // brought up from the recorded start of MoreServiceActivity.
        UrlRouter.execute(UrlRouter.makeBuilder(host, "more_service", extras));
        Activity page = StartApp.start(started("com.tuya.smart.personal_third_service.activity.MoreServiceActivity"));
        RecyclerView list = page.findViewById(ViewIds.recycler_more_list);
        // The list fills only after the cloud answers, so the count is polled before it is
        // checked.
        SignInTest.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // Robolectric does not lay views out by itself; measuring and laying the list out at 1000
        // by 1000 binds row 0 to a view holder so it can be found.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Phone call alerts", ((TextView) row.itemView.findViewById(ViewIds.tv_name)).getText().toString());

        row.itemView.performClick();
        // The click is expected to raise an alert dialog, and its positive button leads to
        // bind_cellphone, shown by the recorded start of BindCellphoneActivity.
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(ask);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNotNull(started("com.tuya.smart.login.base.activity.BindCellphoneActivity"));
    }
}
