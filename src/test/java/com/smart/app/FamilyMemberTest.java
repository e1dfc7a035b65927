/*
 * Four flows of the family member screens, each against a CloudServer started per test, with a
 * newly registered owner and a home created through FamilyManagerCoreKit. Screens are opened
 * through UrlRouter routes, and Robolectric's shadowOf captures the intent each route starts. The
 * test then builds the target activity from that intent. Private fields such as isAdmin and
 * members are read by reflection and polled until the cloud data has arrived, so renaming them
 * breaks these tests. Each test confirms its outcome by listing the home's members from the cloud
 * through FamilyMemberManager's use case, not only by reading the screen.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.familymember.activity.AddMemberActivity;
import com.calverex.smart.family.familymember.activity.FamilyMemberActivity;
import com.calverex.smart.family.main.view.activity.FamilyManageActivity;
import com.calverex.smart.family.main.view.activity.FamilySettingActivity;
import com.calverex.smart.family.main.view.adapter.FamilyMemberAdapter;
import com.calverex.smart.family.member.FamilyMemberManager;
import com.calverex.smart.family.member.domain.bean.MemberWrapperBean;
import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.sharemanager.constant.ShareType;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import cloud.CloudServer;

/**
 * Family members: the settings screen's member row opens the member's screen (route family_member),
 * where the owner renames the member in the cloud; the invite by app account opens the add-member
 * screen (route add_member), which adds a member by account in the cloud; the settings' remove list
 * takes a member out of the home in the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyMemberTest {
    /**
     * One server per test method, started in startCloud and stopped in stopCloud.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() {
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Each round runs the main looper and then sleeps 20 ms, for up to 500 rounds or about ten
     * seconds. The wait ends as soon as slot 0 holds either a result or an error code.
     */
    private static void await(Object[] answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no answer", answer[0]);
    }

    /**
     * Registers a fresh account and switches to it: the user is saved in the callback, and its sid
     * becomes the network session after the wait. A failed register stores an Integer, which makes
     * the String cast throw.
     */
    private static void signIn(String email) throws InterruptedException {
        final Object[] sid = new Object[1];
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", email);
        register.putPostData("passwd", "secret");
        new Business().asyncRequest(register, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject user, String apiName) {
                sid[0] = user.getString("sid");
                User signedIn = new User();
                signedIn.setSid(user.getString("sid"));
                signedIn.setUid(user.getString("uid"));
                ThingUserManager.getInstance().saveUser(signedIn);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject user, String apiName) {
                // Any non-null value ends await; the Integer then fails the String cast in signIn.
                sid[0] = 1;
            }
        });
        await(sid);
        FenriRaNetWork.setSession((String) sid[0]);
    }

    /**
     * Lists the home's members straight from the cloud, through a new member use case on each
     * call. If an error code String lands in the slot, the List cast on return throws.
     */
    private static List<MemberBean> members(long homeId) throws InterruptedException {
        final Object[] list = new Object[1];
        FamilyMemberManager.create().getMemberUseCase().listMembers(homeId, new IFamilyMemberDataCallback<List<MemberBean>>() {
            @Override
            public void onSuccess(List<MemberBean> result) { list[0] = result; }

            @Override
            public void onError(String errorCode, String errorMessage) { list[0] = errorCode; }
        });
        await(list);
        return (List<MemberBean>) list[0];
    }

    /**
     * Depth-first search in child order for the first EditText under a view, returning null if
     * there is none. It lets the test find a dialog's text field without knowing its id.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText edit = findEdit(((ViewGroup) view).getChildAt(i));
                if (edit != null) {
                    return edit;
                }
            }
        }
        return null;
    }

    @Test
    public void theMemberRowOpensTheMemberAndTheOwnerRenamesIt() throws Exception {
        signIn("members@example.com");
        final Object[] created = new Object[1];
        // The home is created as the signed-in owner, and the FamilyBean kept from result.data is
        // later passed in the route bundle.
        FamilyManagerCoreKit.getFamilyUseCase().createFamily("Barn", new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> result) { created[0] = result.data; }

            @Override
            public void onError(String errorCode, String errorMessage) { created[0] = errorCode; }
        });
        await(created);
        FamilyBean family = (FamilyBean) created[0];

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putSerializable("familyBean", family);
        // Under Robolectric, starting an activity only records the intent, so the test builds
        // FamilySettingActivity itself from the intent the host recorded.
        UrlRouter.execute(UrlRouter.makeBuilder(host, "family_setting").putExtras(bundle));
        FamilySettingActivity settings = Robolectric.buildActivity(FamilySettingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Polls until the screen's isAdmin field turns true, for about ten seconds at most.
        // Nothing asserts it here, so a timeout shows up in the member checks that follow.
        for (int i = 0; i < 500 && !(Boolean) ReflectionHelpers.getField(settings, "isAdmin"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        List<MemberBean> shown = ReflectionHelpers.getField(settings, "members");
        // The new home's only member is its creator.
        assertEquals(1, shown.size());

        // The click handler is called directly rather than through a view, and the next started
        // intent must target the member screen.
        settings.onMemberItemClick(shown.get(0));
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(FamilyMemberActivity.class.getName(), started.getComponent().getClassName());

        FamilyMemberActivity page = Robolectric.buildActivity(FamilyMemberActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        // The avatar click opens the rename dialog, which is taken as the latest AlertDialog
        // Robolectric has seen; a dialog shown in between would be picked instead.
        page.onAvatarClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText edit = findEdit(dialog.getWindow().getDecorView());
        edit.setText("Boss");
        // The positive button sends the new name. The loop below needs no sleep because each
        // members call waits for its own cloud answer. It polls up to 100 times until the first
        // member is named Boss.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String name = null;
        for (int i = 0; i < 100 && !"Boss".equals(name); i++) {
            ShadowLooper.idleMainLooper();
            name = members(family.getHomeId()).get(0).getMemberName();
        }
        assertEquals("Boss", name);
        // Renaming leaves the member page open.
        assertTrue(!page.isFinishing());
    }

    @Test
    public void theAppInviteOpensAddMemberWhichAddsTheAccountInTheCloud() throws Exception {
        signIn("inviter@example.com");
        final Object[] created = new Object[1];
        FamilyManagerCoreKit.getFamilyUseCase().createFamily("Attic", new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> result) { created[0] = result.data; }

            @Override
            public void onError(String errorCode, String errorMessage) { created[0] = errorCode; }
        });
        await(created);
        FamilyBean family = (FamilyBean) created[0];

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putSerializable("familyBean", family);
        UrlRouter.execute(UrlRouter.makeBuilder(host, "family_setting").putExtras(bundle));
        FamilySettingActivity settings = Robolectric.buildActivity(FamilySettingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 500 && !(Boolean) ReflectionHelpers.getField(settings, "isAdmin"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // The app-account share type must start the add-member screen.
        settings.onShareItemClick(ShareType.TYPE_APP);
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(AddMemberActivity.class.getName(), started.getComponent().getClassName());

        AddMemberActivity page = Robolectric.buildActivity(AddMemberActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) ReflectionHelpers.getField(page, "accountInput")).setText("friend@example.com");
        ((EditText) ReflectionHelpers.getField(page, "remarkInput")).setText("Friend");
        // Save has to be enabled once both the account and the remark are filled in.
        TextView save = ReflectionHelpers.getField(page, "saveButton");
        assertTrue(save.isEnabled());
        save.performClick();
        MemberBean friend = null;
        // Scans the cloud's member list for the entered account, up to 100 times; the remark typed
        // on the screen is expected back as the member's name.
        for (int i = 0; i < 100 && friend == null; i++) {
            ShadowLooper.idleMainLooper();
            for (MemberBean member : members(family.getHomeId())) {
                if ("friend@example.com".equals(member.getAccount())) {
                    friend = member;
                }
            }
        }
        assertNotNull("no member with the account", friend);
        assertEquals("Friend", friend.getMemberName());
    }

    @Test
    public void theOwnerRemovesAMemberThroughTheSettingsRemoveList() throws Exception {
        signIn("remover@example.com");
        final Object[] created = new Object[1];
        FamilyManagerCoreKit.getFamilyUseCase().createFamily("Shed", new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> result) { created[0] = result.data; }

            @Override
            public void onError(String errorCode, String errorMessage) { created[0] = errorCode; }
        });
        await(created);
        FamilyBean family = (FamilyBean) created[0];
        final Object[] added = new Object[1];
        // A second member with role 0 is added directly through the use case before any screen
        // opens, so the cloud holds two members from the start.
        FamilyMemberManager.create().getMemberUseCase().addMember(new MemberWrapperBean.Builder().setHomeId(family.getHomeId())
                .setNickName("Lodger").setAccount("lodger@example.com").setRole(0).build(), new IFamilyMemberDataCallback<MemberBean>() {
            @Override
            public void onSuccess(MemberBean result) { added[0] = result; }

            @Override
            public void onError(String errorCode, String errorMessage) { added[0] = errorCode; }
        });
        await(added);
        assertEquals(2, members(family.getHomeId()).size());

        // the family list (route family_manage) opens the settings with the home as the cloud lists it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "family_manage"));
        FamilyManageActivity manage = Robolectric.buildActivity(FamilyManageActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Polls until the manage screen's familyList has an entry, then clicks position 0 with a
        // null view.
        for (int i = 0; i < 500 && ((List<?>) ReflectionHelpers.getField(manage, "familyList")).isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        manage.onItemClick(null, 0);
        Intent opened = null;
        // The settings screen may start only after more asynchronous work, so the started intent
        // is polled for instead of being read once.
        for (int i = 0; i < 500 && opened == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            opened = shadowOf(manage).getNextStartedActivity();
        }
        FamilySettingActivity settings = Robolectric.buildActivity(FamilySettingActivity.class, opened).setup().get();
        // Both the owner's admin flag and the two members must have loaded before the remove list
        // is opened.
        for (int i = 0; i < 500 && (!(Boolean) ReflectionHelpers.getField(settings, "isAdmin")
                || ((List<?>) ReflectionHelpers.getField(settings, "members")).size() < 2); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // The foot container click shows the remove list, which the screen keeps in its
        // confirmDialog field.
        settings.onFootContainerClick();
        // the remove list offers the other member only; a tap on it asks to confirm
        ThingCommonDialog list = ReflectionHelpers.getField(settings, "confirmDialog");
        assertTrue(list.getDialog().isShowing());
        // The dialog's RecyclerView is found by walking its view tree with findRecycler.
        androidx.recyclerview.widget.RecyclerView rows = findRecycler(list.getDialog().getWindow().getDecorView());
        FamilyMemberAdapter adapter = (FamilyMemberAdapter) rows.getAdapter();
        assertEquals(1, adapter.getItemCount());
        List<MemberBean> offered = ReflectionHelpers.getField(adapter, "members");
        assertEquals("lodger@example.com", offered.get(0).getAccount());
        // The adapter's listener is invoked directly with the offered member and position 0, the
        // same call a row tap makes.
        FamilyMemberAdapter.OnItemClickListener tap = ReflectionHelpers.getField(adapter, "itemClickListener");
        tap.onItemClick(offered.get(0), 0);
        // The confirmation is the latest AlertDialog, and its positive button starts the removal.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Starts at two and polls the cloud up to 100 times until only the owner is left.
        int left = 2;
        for (int i = 0; i < 100 && left != 1; i++) {
            ShadowLooper.idleMainLooper();
            left = members(family.getHomeId()).size();
        }
        assertEquals(1, left);
        // The test then waits for the screen's own members list to shrink to one, so the settings
        // page has to reflect the removal too.
        for (int i = 0; i < 500 && ((List<?>) ReflectionHelpers.getField(settings, "members")).size() != 1; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(settings, "members")).size());
    }

    @Test
    public void theOwnerMakesAMemberAnAdministratorOnTheMemberScreen() throws Exception {
        signIn("promoter@example.com");
        final Object[] created = new Object[1];
        FamilyManagerCoreKit.getFamilyUseCase().createFamily("Mill", new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> result) { created[0] = result.data; }

            @Override
            public void onError(String errorCode, String errorMessage) { created[0] = errorCode; }
        });
        await(created);
        FamilyBean family = (FamilyBean) created[0];
        final Object[] added = new Object[1];
        FamilyMemberManager.create().getMemberUseCase().addMember(new MemberWrapperBean.Builder().setHomeId(family.getHomeId())
                .setNickName("Miller").setAccount("miller@example.com").setRole(0).build(), new IFamilyMemberDataCallback<MemberBean>() {
            @Override
            public void onSuccess(MemberBean result) { added[0] = result; }

            @Override
            public void onError(String errorCode, String errorMessage) { added[0] = errorCode; }
        });
        await(added);
        // The added member's id is used later to find its row on the settings screen and its entry
        // in the cloud list.
        MemberBean miller = (MemberBean) added[0];

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putSerializable("familyBean", family);
        UrlRouter.execute(UrlRouter.makeBuilder(host, "family_setting").putExtras(bundle));
        FamilySettingActivity settings = Robolectric.buildActivity(FamilySettingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits for the admin flag and both members, so the member row for Miller exists before it
        // is searched for.
        for (int i = 0; i < 500 && (!(Boolean) ReflectionHelpers.getField(settings, "isAdmin")
                || ((List<?>) ReflectionHelpers.getField(settings, "members")).size() < 2); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        MemberBean row = null;
        for (MemberBean member : (List<MemberBean>) ReflectionHelpers.getField(settings, "members")) {
            if (member.getMemberId() == miller.getMemberId()) {
                row = member;
            }
        }
        // The member screen is built from the intent this click records.
        settings.onMemberItemClick(row);
        FamilyMemberActivity page = Robolectric.buildActivity(FamilyMemberActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Polls, for about ten seconds at most, until the page's inviteRoleViewModel reports a
        // role state, and only then clicks the role row.
        Object roles = null;
        for (int i = 0; i < 500 && roles == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            roles = ((com.calverex.smart.family.base.share.InviteMemberRoleViewModel)
                    ReflectionHelpers.getField(page, "inviteRoleViewModel")).getRoleState();
        }
        page.onRoleClick();
        // The role menu lives in the menuDialog field; its FamilyRightAdapter exposes items and
        // listener as fields read directly here.
        ThingCommonDialog menu = ReflectionHelpers.getField(page, "menuDialog");
        com.calverex.smart.family.familymember.adapter.FamilyRightAdapter choices =
                (com.calverex.smart.family.familymember.adapter.FamilyRightAdapter)
                        findRecycler(menu.getDialog().getWindow().getDecorView()).getAdapter();
        com.calverex.smart.family.familymember.adapter.FamilyRightAdapter.MenuItem admin = null;
        for (com.calverex.smart.family.familymember.adapter.FamilyRightAdapter.MenuItem item : choices.items) {
            // The item whose type is 0 is taken as the administrator choice.
            if (item.type == 0) {
                admin = item;
            }
        }
        // The choice goes through the adapter's listener, as a tap on that menu row would.
        choices.listener.onItemClick(choices, admin);

        // Miller was added with role 0, so a cloud role of 1 shows the change was saved. The loop
        // polls up to 100 times, and each members call waits for its own answer.
        int role = 0;
        for (int i = 0; i < 100 && role != 1; i++) {
            ShadowLooper.idleMainLooper();
            for (MemberBean member : members(family.getHomeId())) {
                if (member.getMemberId() == miller.getMemberId()) {
                    role = member.getRole();
                }
            }
        }
        assertEquals(1, role);
    }

    /**
     * Same depth-first search as findEdit, returning the first RecyclerView in child order, or
     * null if the tree has none.
     */
    private static androidx.recyclerview.widget.RecyclerView findRecycler(View view) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            return (androidx.recyclerview.widget.RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
