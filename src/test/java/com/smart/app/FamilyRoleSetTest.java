/*
 * Drives the custom role page, its resource pick page and the role manager's view model under
 * Robolectric against a local CloudServer, then reads the cloud back to confirm what was saved.
 * signInWithHome registers an account and adds a one-room home through call. call keeps the sid in
 * a field, so every later call runs as that account. tapCell clicks rows found through the view
 * model's item list, and waitFor drains the main looper between polls. Each test sets page and
 * pick only if it opens those screens, and stopCloud tears down whichever were set.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.family.main.view.activity.pms.FamilyPmsSetActivity;
import com.calverex.smart.family.main.view.activity.pms.FamilyPmsSetDevOrSceneActivity;
import com.calverex.smart.family.main.view.adapter.role.cell.ClickTxtBean;
import com.calverex.smart.family.base.bean.NetRequestState;
import com.calverex.smart.family.main.view.adapter.role.cell.SwitchTextBean;
import com.calverex.smart.family.main.vm.FamilyPmsManagerViewModel;
import com.calverex.smart.family.main.vm.FamilyPmsSetViewModel;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * A home's custom role page (FamilyPmsSetActivity): a new role (role type -1, no role yet) is named in
 * the page's edit dialog, given a room on the resource pick page (FamilyPmsSetDevOrSceneActivity, from
 * the home's resources, m.life.app.home.data.list), and saved from the toolbar
 * (m.life.group.role.save); the page closes with RESULT_OK and the home's role list
 * (m.life.group.role.list) holds the role with that room.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyRoleSetTest {
    private CloudServer cloud;
    /**
     * Set by signInWithHome; call sends it as the session on every request.
     */
    private String sid;
    /**
     * Kept in fields so stopCloud can destroy the pages a test opened; the second test leaves both
     * null.
     */
    private ActivityController<FamilyPmsSetActivity> page;
    private ActivityController<FamilyPmsSetDevOrSceneActivity> pick;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Routes requests to this test's cloud; stopCloud resets the host to null.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
    }

    @After
    public void stopCloud() throws Exception {
        // The pick page is closed before the role page. Null entries are skipped.
        for (ActivityController<?> open : new ActivityController<?>[] {pick, page}) {
            if (open != null) {
                open.pause().stop().destroy();
            }
        }
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        // Removes the saved account so the next test does not start signed in.
        ThingUserManager.getInstance().removeUser();
    }

    @Test
    public void aNewRoleIsSavedUnderItsNameWithTheRoomPicked() throws Exception {
        long homeId = signInWithHome();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyPmsSetActivity.class);
        intent.putExtra("keyHomeId", homeId);
        // With role type -1 and no role passed, the page's view model reports a new role, as the
        // assertion below checks.
        intent.putExtra("keyRoleType", -1);
        page = Robolectric.buildActivity(FamilyPmsSetActivity.class, intent).setup();
        // The activity's ViewModel store returns the instance already kept there for this class,
        // so the test reads the page's own state.
        FamilyPmsSetViewModel model = new ViewModelProvider(page.get()).get(FamilyPmsSetViewModel.class);
        assertTrue("a role type -1 without a role is no new role", model.isNewRole());

        // Row "0" opens the name dialog; its content view is the EditText that receives the role's
        // name.
        tapCell(model, "0");
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(nameDialog).getView()).setText("Guests");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Row "2" starts the pick page for a result. The test builds that page from the recorded
        // intent, because Robolectric only records the start.
        tapCell(model, "2");
        ShadowActivity.IntentForResult opened = shadowOf(page.get()).getNextStartedActivityForResult();
        assertEquals(FamilyPmsSetDevOrSceneActivity.class.getName(), opened.intent.getComponent().getClassName());
        pick = Robolectric.buildActivity(FamilyPmsSetDevOrSceneActivity.class, opened.intent).setup();
        RecyclerView rooms = pick.get().findViewById(com.calverex.smart.family.main.view.R.id.S0);
        // The pick page's rooms come from the cloud asynchronously; the home has one room,
        // Kitchen, so the count must reach 1.
        waitFor(() -> rooms.getAdapter().getItemCount() > 0);
        assertEquals("m.life.app.home.data.list's rooms on the pick page", 1, rooms.getAdapter().getItemCount());
        // A hand-made measure and layout pass is needed before findViewHolderForAdapterPosition
        // can return a bound holder; without children it returns null.
        rooms.measure(0, 0);
        rooms.layout(0, 0, 480, 800);
        rooms.findViewHolderForAdapterPosition(0).itemView.performClick();
        pick.get().findViewById(com.calverex.smart.uispecs.R.id.P1).performClick();
        assertTrue("the pick page's save did not close it", pick.get().isFinishing());
        // Hands the pick page's result code and intent to the role page, as the framework would
        // when the pick page closes.
        shadowOf(page.get()).receiveResult(opened.intent, shadowOf(pick.get()).getResultCode(),
                shadowOf(pick.get()).getResultIntent());
        assertEquals("the room picked", 1, model.getCustomRole().getResourceList().size());

        TextView save = page.get().findViewById(com.calverex.smart.uispecs.R.id.P1);
        assertTrue("a role with a room may be saved", save.isEnabled());
        save.performClick();
        // The save goes to the cloud, so the page finishes only after its answer. The message
        // below includes the net state to show why if it did not finish.
        waitFor(() -> page.get().isFinishing());
        assertTrue("m.life.group.role.save did not close the page (state " + model.getNetStateLiveData().getValue() + ")",
                page.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page.get()).getResultCode());

        // Reads the roles back from the cloud, not from the view model, so the assertions check
        // what was stored. Exactly one role named Guests with one resource of resType 1 is
        // expected.
        JSONArray roles = call("m.life.group.role.list", homeId, "gid", homeId).getJSONArray("roleList");
        assertEquals("m.life.group.role.list after the save: " + roles, 1, roles.size());
        assertEquals("Guests", roles.getJSONObject(0).getString("roleName"));
        JSONArray kept = roles.getJSONObject(0).getJSONArray("resourceList");
        assertEquals("the role's resources: " + kept, 1, kept.size());
        assertEquals(1, kept.getJSONObject(0).getIntValue("resType"));
    }

    /**
     * The role manager's member permission (FamilyPmsManagerViewModel): shown off for a new home, it is
     * not opened with a wrong password (the switch goes back off), and opened with the account's
     * password (m.life.home.permission.open) it is on in the cloud and the role rows follow the switch.
     */
    @Test
    public void theMemberPermissionOpensWithTheAccountsPassword() throws Exception {
        long homeId = signInWithHome();
        // Built directly rather than through an activity; handleIntent takes the home id under
        // "homeId" before loadData fetches.
        FamilyPmsManagerViewModel model = new FamilyPmsManagerViewModel(RuntimeEnvironment.getApplication());
        model.handleIntent(new Intent().putExtra("homeId", homeId));
        model.loadData();
        waitFor(() -> model.getExposedCellList().getValue() != null);
        List<IUIItemBean> cells = model.getExposedCellList().getValue();
        // Index 1 of the exposed cells is the permission switch row.
        assertTrue("m.life.home.permission.get / role.list: " + model.getNetStateLiveData().getValue(),
                cells != null && cells.get(1) instanceof SwitchTextBean);
        assertFalse("a new home's member permission is off", ((SwitchTextBean) cells.get(1)).isChecked());

        // A password that differs from the one registered must leave an ErrorDialog state whose
        // code is USER_PASSWD_WRONG, and the switch must stay off. A state of another kind is
        // compared whole, so its value appears in the failure message.
        model.openFamilyPermission("wrong");
        waitFor(() -> model.getNetStateLiveData().getValue() instanceof NetRequestState.ErrorDialog);
        NetRequestState refused = model.getNetStateLiveData().getValue();
        assertEquals("m.life.home.permission.open with a wrong password", "USER_PASSWD_WRONG",
                refused instanceof NetRequestState.ErrorDialog ? ((NetRequestState.ErrorDialog) refused).getErrorCode() : refused);
        assertFalse(((SwitchTextBean) model.getExposedCellList().getValue().get(1)).isChecked());

        // The registration password. When it succeeds, role rows follow the switch, so the cell
        // list grows past two.
        model.openFamilyPermission("secret");
        waitFor(() -> model.getExposedCellList().getValue().size() > 2);
        assertTrue("m.life.home.permission.open: " + model.getNetStateLiveData().getValue(), model.getPermissionOpened());
        // permState 1 is what the cloud returns once the permission is open.
        assertEquals(1, call("m.life.home.permission.get", homeId, "gid", homeId).getIntValue("permState"));
        assertTrue("the role rows after the switch: " + model.getExposedCellList().getValue(),
                model.getExposedCellList().getValue().size() > 2);
    }

    /**
     * Uses raw calls with gid 0, so no gid is set. The sid is stored before the location call,
     * because every call except a register requires a session. The home is added with one room,
     * Kitchen, posted as a JSON array string, and the cloud's homeId is returned.
     */
    private long signInWithHome() throws InterruptedException {
        JSONObject account = call("thing.m.user.email.register", 0, "email", "roles@example.com", "passwd", "secret");
        sid = account.getString("sid");
        User signedIn = new User();
        signedIn.setSid(sid);
        signedIn.setUid(account.getString("uid"));
        ThingUserManager.getInstance().saveUser(signedIn);
        return call("thing.m.location.add", 0, "name", "Loft", "rooms",
                JSONArray.toJSONString(Arrays.asList("Kitchen"))).getLongValue("homeId");
    }

    /** Taps the page's text row of the given id. */
    private void tapCell(FamilyPmsSetViewModel model, String id) {
        // Lays the list out at 480x1600, takes the row's index in the view model's items as its
        // adapter position, and scrolls there. It lays out again so the holder at that position is
        // bound. After the click it drains the main looper so the dialog or started activity is in
        // place before returning.
        RecyclerView list = page.get().findViewById(com.calverex.smart.family.main.view.R.id.S0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        List<IUIItemBean> items = model.getUiItemsLiveData().getValue();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ClickTxtBean && id.equals(((ClickTxtBean) items.get(i)).getId())) {
                list.scrollToPosition(i);
                list.layout(0, 0, 480, 1600);
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + id + " on the role page");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 20 ms, about 6 seconds. It never fails by itself; callers assert
        // on the condition afterwards.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private JSONObject call(String api, long gid, Object... values) throws InterruptedException {
        Object[] answer = {null};
        ApiParams params = new ApiParams(api, "1.0", "1");
        // Only API names containing "register" go without a session, and gid is set only when
        // nonzero.
        params.setSessionRequire(!api.contains("register"));
        params.setSession(sid);
        if (gid != 0) {
            params.setGid(gid);
        }
        // values are read as name, value pairs. For example, "gid", homeId posts gid=homeId. An
        // odd count runs past the end of the array.
        for (int i = 0; i < values.length; i += 2) {
            params.putPostData((String) values[i], values[i + 1]);
        }
        new Business().asyncRequest(params, Object.class, new Business.ResultListener<Object>() {
            @Override
            public void onSuccess(BusinessResponse response, Object data, String apiName) {
                // Null data becomes an empty string so the wait ends; the JSONObject check below
                // then fails, naming the answer.
                answer[0] = data == null ? "" : data;
            }

            @Override
            public void onFailure(BusinessResponse response, Object data, String apiName) {
                // Stored rather than thrown, because the listener runs on the looper; call
                // rethrows it with the cloud's error code and message.
                answer[0] = new AssertionError(api + " failed: " + response.getErrorCode() + " " + response.getErrorMsg());
            }
        });
        waitFor(() -> answer[0] != null);
        if (answer[0] == null || answer[0] instanceof AssertionError) {
            throw answer[0] == null ? new AssertionError(api + " did not answer") : (AssertionError) answer[0];
        }
        assertTrue(api + " answered " + answer[0], answer[0] instanceof JSONObject);
        return (JSONObject) answer[0];
    }
}
