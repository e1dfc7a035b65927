/*
 * Tests the cloud projects list screen against a local CloudServer that is set up and torn down as
 * in the sign-in tests. Each test publishes projects on the server, signs up and in, and starts
 * the screen by class name. It waits for the list to fill and lays the list out so rows exist,
 * then taps a row and confirms the dialog that follows. Binding is checked at the server through
 * cloudProjectUsers, which the tests expect to hold the uid of each account bound to a project.
 */
package com.smart.app;

import static com.smart.app.SignInTest.waitFor;
import static com.smart.app.SignInTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import cloud.CloudServer;
import unnamed.IdRes9;

/**
 * The account's cloud projects screen (CloudProjectListActivity, the older account page's "cloudProject" row):
 * it lists the projects that the cloud offers the account (thing.op.user.capp.list), and confirming a
 * project's bind dialog binds the signed-in account to it (thing.op.user.capp.bind).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudProjectListTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        UserAgreeScenarioType.startUserAgree();
        ThingUserManager.getInstance().removeUser();
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() throws InterruptedException {
        // Teardown runs in reverse of setup: screens and calls first, then the user and the
        // server, then the agreement flags.
        StartApp.closeAll();
        SignInTest.endCalls();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "started", false);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "agreed", false);
    }

    @Test
    public void theCloudsProjectsAreListedAndAConfirmedBindKeepsTheAccountOnIt() throws Exception {
        // The project exists on the server before the screen starts and asks for its list.
        cloud.publishCloudProject("capp1", "Garden Pro");
        LogoffTest.signUpAndIn("email", "capp@example.com", "1", "secret1");
        String uid = ThingUserManager.getInstance().getUser().getUid();
        Application app = RuntimeEnvironment.getApplication();
        // The activity is named by a string on the Intent rather than by its class.
        Activity page = StartApp.start(new Intent().setClassName(app,
                "com.tuya.smart.safety.base.activity.info.CloudProjectListActivity"));
        RecyclerView list = page.findViewById(IdRes9.rv_cloud_project);
        // the header gap and the one project's row
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Robolectric lays out no views by itself, so the RecyclerView is measured and laid out by
        // hand in a 1000 by 2000 box. Without this, no row views exist for withText or
        // findViewHolderForAdapterPosition to find.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertNotNull("thing.op.user.capp.list: the project's row is not shown", withText(list, "Garden Pro"));

        // Position 1 is the project's row, since position 0 is the header gap.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog bind = ShadowDialog.getLatestDialog();
        assertTrue("the bind dialog is not shown", bind != null && bind.isShowing());
        // The confirm button is found by its text, read from string resource q1, not by an id.
        String confirm = app.getString(com.calverex.smart.personal.setting.plug.R.string.q1);
        withText(bind.getWindow().getDecorView(), confirm).performClick();
        // Binding answers asynchronously. The test waits until the server lists this uid for
        // capp1, then checks that it is the only user there.
        waitFor(() -> cloud.cloudProjectUsers("capp1").contains(uid));
        assertEquals("thing.op.user.capp.bind: the account is not bound", 1, cloud.cloudProjectUsers("capp1").size());
    }

    @Test
    public void confirmingTheSecondProjectsBindKeepsTheAccountOnThatProject() throws Exception {
        cloud.publishCloudProject("capp1", "Garden Pro");
        cloud.publishCloudProject("capp2", "Pool Pro");
        LogoffTest.signUpAndIn("email", "capp2@example.com", "1", "secret1");
        String uid = ThingUserManager.getInstance().getUser().getUid();
        Application app = RuntimeEnvironment.getApplication();
        Activity page = StartApp.start(new Intent().setClassName(app,
                "com.tuya.smart.safety.base.activity.info.CloudProjectListActivity"));
        RecyclerView list = page.findViewById(IdRes9.rv_cloud_project);
        // the header gap and the two projects' rows
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertNotNull("the second project's row is not shown", withText(list, "Pool Pro"));

        // Position 2 is the second project, Pool Pro: 0 is the header gap and 1 is capp1.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Dialog bind = ShadowDialog.getLatestDialog();
        assertTrue("the bind dialog is not shown", bind != null && bind.isShowing());
        String confirm = app.getString(com.calverex.smart.personal.setting.plug.R.string.q1);
        withText(bind.getWindow().getDecorView(), confirm).performClick();
        // The wait ends when either project gains a user, so a bind to the wrong project also ends
        // it and then fails the assertions below instead of timing out.
        waitFor(() -> !cloud.cloudProjectUsers("capp1").isEmpty() || !cloud.cloudProjectUsers("capp2").isEmpty());
        assertTrue("thing.op.user.capp.bind: the tapped project (capp2) is not bound",
                cloud.cloudProjectUsers("capp2").contains(uid));
        assertTrue("thing.op.user.capp.bind: the other project (capp1) is bound",
                cloud.cloudProjectUsers("capp1").isEmpty());
    }
}
