/*
 * Opens the privacy pages through UrlRouter routes from a bare host activity and drives them
 * against a CloudServer, signed in with an account registered in signIn. Each test follows one
 * route: the settings list, the data authorisation switch, the policy and export pages, the export
 * confirmation, the pre-authorisation cards or the export code check. It then reads state back
 * from the cloud through HomeDeviceListTest.call or the privacy core. Most waits go through
 * SignInTest.waitFor and idle the main looper each round so posted callbacks run. The helpers at
 * the end find the code dialog, its edit field and a page's list.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.privacy.setting.ui.ParentAuthorizeManageActivity;
import com.calverex.smart.privacy.setting.ui.PersonalPrivacySettingActivity;
import com.calverex.smart.privacy.setting.ui.PrivacyPolicySettingActivity;
import com.calverex.smart.privacy.setting.ui.WithdrawConsentActivity;
import com.calverex.smart.api.start.LauncherApplicationAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cloud.CloudServer;
/**
 * The privacy pages' routes (PrivacySettingApp in the module table): privacy_setting opens the
 * privacy settings page with its list bound, withdraw_consent and parent_authorize open their pages
 * (the parent page on its layout).
 * The data-authorization switch, once the cloud (through the personal centre plug-in) has told
 * the authorizations, sends the new state to the cloud and adds the marketing push row.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingTest {
    private CloudServer cloud;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // A fresh account for each test; its sid becomes the session, so every route runs signed
        // in.
        JSONObject account = HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "private@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(account.getString("sid"));
    }

    @After
    public void stopCloud() throws InterruptedException {
        // Closes screens before the user and server are removed, and clears the property and
        // session for the next test.
        StartApp.closeAll();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void thePrivacyRoutesOpenTheirPages() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "privacy_setting"));
        PersonalPrivacySettingActivity page =
                (PersonalPrivacySettingActivity) StartApp.start(shadowOf(host).getNextStartedActivity());
        RecyclerView list = findList(page);
        assertNotNull(list.getAdapter());
        // the withdraw row's and the policy page's parent authorisation routes open their pages
        UrlRouter.execute(UrlRouter.makeBuilder(host, "withdraw_consent"));
        // Each route's start is read from the host's shadow and launched; the class check proves
        // where the route leads.
        assertTrue(StartApp.start(shadowOf(host).getNextStartedActivity()) instanceof WithdrawConsentActivity);
        UrlRouter.execute(UrlRouter.makeBuilder(host, "parent_authorize"));
        ParentAuthorizeManageActivity parent =
                (ParentAuthorizeManageActivity) StartApp.start(shadowOf(host).getNextStartedActivity());
        assertNotNull(parent.findViewById(com.calverex.smart.R.id.device_list));
    }

    @Test
    public void theDataAuthorizationSwitchReachesTheCloud() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "privacy_setting"));
        Activity page = StartApp.start(shadowOf(host).getNextStartedActivity());
        RecyclerView list = findList(page);
        String data = page.getString(com.calverex.smart.R.string.m);
        // The rows come after the page hears from the cloud, so the test waits for the row's text
        // before clicking its switch.
        SignInTest.waitFor(() -> SignInTest.withText(list, data) != null);
        View row = list.findContainingItemView(SignInTest.withText(list, data));
        row.findViewById(unnamed.ListRowRes.id.switch_button).performClick();
        // The wait ends once the text of string p shows in the list after the click; only then is
        // the cloud asked.
        SignInTest.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return SignInTest.withText(list, page.getString(com.calverex.smart.R.string.p)) != null;
        });
        // Reads the authorisation back from the cloud under the same session; true shows the
        // switch reached it.
        JSONObject kept = HomeDeviceListTest.call("thing.m.app.privacy.authorization.get", 0);
        assertTrue(kept.getBooleanValue("data_authorization"));
    }

    @Test
    public void thePolicyPageListsItsLinksAndTheExportPagesOpenOnTheirLayouts() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "privacy_policy_setting"));
        Activity page = StartApp.start(shadowOf(host).getNextStartedActivity());
        assertTrue(page instanceof PrivacyPolicySettingActivity);
        RecyclerView list = findList(page);
        String agreement = page.getString(com.calverex.smart.R.string.j);
        SignInTest.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return SignInTest.withText(list, agreement) != null;
        });
        assertNotNull(SignInTest.withText(list, page.getString(com.calverex.smart.base.R.string.u1)));
        // the export page's submit button waits for a valid e-mail
        UrlRouter.execute(UrlRouter.makeBuilder(host, "information_export"));
        Activity export = StartApp.start(shadowOf(host).getNextStartedActivity());
        android.widget.EditText email = export.findViewById(com.calverex.smart.R.id.l);
        email.setText("private@example.com");
        assertTrue(export.findViewById(com.calverex.smart.R.id.x).isEnabled());
        // an export already asked for: the result page tells it
        android.os.Bundle pending = new android.os.Bundle();
        // Only this flag changes the result page's case; with false, view C is expected to show
        // string u.
        pending.putBoolean("isSuccessful", false);
        UrlRouter.execute(UrlRouter.makeBuilderWithBundle(host, "information_export_result", pending));
        Activity result = StartApp.start(shadowOf(host).getNextStartedActivity());
        assertEquals(result.getString(com.calverex.smart.R.string.u),
                ((android.widget.TextView) result.findViewById(com.calverex.smart.R.id.C)).getText().toString());
    }

    @Test
    public void theExportConfirmationIsKeptByTheCloudAndTheResultShowsTheAddress() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        android.os.Bundle account = new android.os.Bundle();
        account.putString("account", "private@example.com");
        UrlRouter.execute(UrlRouter.makeBuilderWithBundle(host, "informationPage", account));
        Activity confirm = StartApp.start(shadowOf(host).getNextStartedActivity());
        // The wait uses peek, which leaves the queued intent in place for the result page started
        // further down.
        confirm.findViewById(com.calverex.smart.R.id.F).performClick();
        SignInTest.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return shadowOf(confirm).peekNextStartedActivity() != null;
        });
        // the privacy core's export state (as the policy page's export row asks it) now tells the request
        Boolean[] asked = new Boolean[1];
        com.calverex.smart.personal.core.PersonalCore.newPersonalPrivacyCore().queryPrivacyState(
                new com.calverex.smart.android.network.Business.ResultListener<Boolean>() {
                    @Override
                    public void onSuccess(com.calverex.smart.android.network.http.BusinessResponse response, Boolean data, String api) {
                        asked[0] = data;
                    }

                    @Override
                    public void onFailure(com.calverex.smart.android.network.http.BusinessResponse response, Boolean data, String api) {
                        asked[0] = false;
                    }
                });
        SignInTest.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return asked[0] != null;
        });
        assertTrue(asked[0]);
        // getNextStartedActivity now takes the intent that peek left queued.
        Activity result = StartApp.start(shadowOf(confirm).getNextStartedActivity());
        assertEquals("private@example.com",
                ((android.widget.TextView) result.findViewById(com.calverex.smart.R.id.m)).getText().toString());
    }

    @Test
    public void theAdvancedAuthorisationCardsSaveTheChoiceToTheCloud() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Both authorisations start false, so the cards begin undecided and the click below has
        // something to turn on.
        com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean undecided =
                new com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean();
        java.util.Map<com.calverex.smart.sdk.bean.privacy.AuthorizationType, Boolean> status = new java.util.HashMap<>();
        status.put(com.calverex.smart.sdk.bean.privacy.AuthorizationType.DATA_AUTHORIZATION, false);
        status.put(com.calverex.smart.sdk.bean.privacy.AuthorizationType.MARKETING_PUSH, false);
        undecided.setStatusMap(status);
        android.os.Bundle extras = new android.os.Bundle();
        extras.putSerializable("auth_data", undecided);
        UrlRouter.execute(UrlRouter.makeBuilder(host, "pre_authorization").putExtras(extras));
        Activity page = StartApp.start(shadowOf(host).getNextStartedActivity());
        RecyclerView list = page.findViewById(com.calverex.smart.R.id.c);
        String data = page.getString(com.calverex.smart.R.string.m);
        // Lays the list out on each round, since rows get views only after measure and layout;
        // 1080 x 2000 gives room for the cards.
        SignInTest.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            list.measure(0, 0);
            list.layout(0, 0, 1080, 2000);
            return SignInTest.withText(list, data) != null;
        });
        list.findContainingItemView(SignInTest.withText(list, data))
                .findViewById(com.calverex.smart.R.id.d).performClick();
        // the save button drops a tap within its repeat interval of the clock's start
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        page.findViewById(com.calverex.smart.R.id.b).performClick();
        // saved: the page goes home
        SignInTest.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return shadowOf(page).peekNextStartedActivity() != null;
        });
        JSONObject kept = HomeDeviceListTest.call("thing.m.app.privacy.authorization.get", 0);
        assertTrue(kept.getBooleanValue("data_authorization"));
    }

    @Test
    public void theExportPageSendsACodeWhoseCheckOpensTheConfirmation() throws Exception {
        Activity export = openExportAndSubmit();
        // sentCode returns the code the cloud issued for this address; null would mean none was
        // sent.
        String code = cloud.sentCode("private@example.com");
        assertNotNull(code);
        enterCode(code);
        SignInTest.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return shadowOf(export).peekNextStartedActivity() != null;
        });
        Activity confirm = StartApp.start(shadowOf(export).getNextStartedActivity());
        assertTrue(confirm instanceof com.calverex.smart.privacy.setting.ui.InformationExportConfirmActivity);
        assertEquals("private@example.com",
                ((android.widget.TextView) confirm.findViewById(com.calverex.smart.R.id.m)).getText().toString());
    }

    @Test
    public void aWrongExportCodeOpensNoConfirmation() throws Exception {
        Activity export = openExportAndSubmit();
        String code = cloud.sentCode("private@example.com");
        // Any value but the sent code: 000000, or 111111 when the sent code is 000000, so the
        // entry is always wrong.
        enterCode(code.equals("000000") ? "111111" : "000000");
        // the cloud refuses it: its error shows, the dialog is closed and no confirm page opens
        SignInTest.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return "the verification code is wrong".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        });
        // null here means no showing dialog with an edit field is left.
        assertEquals(null, codeDialog());
        assertEquals(null, shadowOf(export).peekNextStartedActivity());
    }

    /** Opens the export page on its route and submits the address; the code dialog is then up. */
    private Activity openExportAndSubmit() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "information_export"));
        Activity export = StartApp.start(shadowOf(host).getNextStartedActivity());
        ((android.widget.EditText) export.findViewById(com.calverex.smart.R.id.l)).setText("private@example.com");
        // Submitting sends the code request; the wait below ends once a dialog with an edit field
        // shows.
        export.findViewById(com.calverex.smart.R.id.x).performClick();
        // the code goes to the address; the login plug-in asks for it in a dialog
        SignInTest.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return codeDialog() != null;
        });
        return export;
    }

    /**
     * Expects the code dialog to be showing, as openExportAndSubmit leaves it; types into its
     * first edit field and presses the positive button.
     */
    private static void enterCode(String code) {
        android.app.Dialog dialog = codeDialog();
        findEdit(dialog.getWindow().getDecorView()).setText(code);
        dialog.findViewById(android.R.id.button1).performClick();
    }

    /**
     * The code dialog is told apart by holding an EditText; returns the first showing one, or
     * null.
     */
    private static android.app.Dialog codeDialog() {
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && findEdit(shown.getWindow().getDecorView()) != null) {
                return shown;
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null.
     */
    private static android.widget.EditText findEdit(View view) {
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = findEdit(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Takes the content frame's first child as the page's list; the cast throws ClassCastException
     * if a page's layout starts with another view.
     */
    private static RecyclerView findList(Activity page) {
        View content = ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        return (RecyclerView) content;
    }
}
