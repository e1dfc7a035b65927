/*
 * Covers the family settings screen. The file also holds the static helpers await and signIn that
 * AddFamilyTest and FamilyManageTest in this package call. The test signs in, creates Barn in the
 * local cloud, runs the family_setting route with the created FamilyBean in the extras, and builds
 * FamilySettingActivity from the started intent. Once the screen's private isAdmin flag turns
 * true, the test opens the rename dialog, replaces the prefilled name and confirms. It then polls
 * the cloud's family list until the first family reads Cabin.
 */
package com.calverex.smart.family.main.view.activity;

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

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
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
 * The family settings: the family_setting route opens the settings screen of the family it is
 * handed, which loads its members (the owner may manage it) and renames the family in the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilySettingTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Each test starts signed out.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Set before any activity in the test is built.
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() {
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        // The session is static, so it is reset here to keep this account out of later tests.
        FenriRaNetWork.setSession(null);
    }

    /**
     * Package-private so other tests in this package share it. It runs up to 500 rounds of idling
     * the main looper and sleeping 20 ms, roughly ten seconds, and stops as soon as answer[0] is
     * non-null. Callbacks here also store error codes or markers as non-null values, so callers
     * learn of a failure only when they cast what they get.
     */
    static void await(Object[] answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no answer", answer[0]);
    }

    /**
     * Registers a new account with the given email and a fixed password, then installs the
     * returned sid as the static session. Every later call uses it, including the calls the
     * screens make. Calling it again switches all later requests to the new account. On failure,
     * the Integer 1 ends the wait and the String cast then throws.
     */
    static void signIn(String email) throws InterruptedException {
        final Object[] sid = new Object[1];
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        // The register call runs while no session exists, so it is marked as not needing one.
        register.setSessionRequire(false);
        register.putPostData("email", email);
        register.putPostData("passwd", "secret");
        new Business().asyncRequest(register, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject user, String apiName) {
                sid[0] = user.getString("sid");
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject user, String apiName) {
                sid[0] = 1;
            }
        });
        await(sid);
        FenriRaNetWork.setSession((String) sid[0]);
    }

    /**
     * Returns the name of the first family in the user's list. With the single family this test
     * creates, that is the family being renamed.
     */
    private static String familyName() throws InterruptedException {
        final Object[] list = new Object[1];
        FamilyManagerCoreKit.getFamilyUseCase().getFamilyList(new IFamilyDataCallback<BizResponseData<List<FamilyBean>>>() {
            @Override
            public void onSuccess(BizResponseData<List<FamilyBean>> result) { list[0] = result.data; }

            @Override
            public void onError(String errorCode, String errorMessage) { list[0] = errorCode; }
        });
        await(list);
        return ((List<FamilyBean>) list[0]).get(0).getFamilyName();
    }

    /**
     * Searches depth-first, visiting children in index order. It returns the first EditText found,
     * which may be the root itself, or null when the tree has none.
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
    public void theSettingRouteOpensTheFamilyAndItsOwnerRenamesIt() throws Exception {
        signIn("settings@example.com");
        final Object[] created = new Object[1];
        FamilyManagerCoreKit.getFamilyUseCase().createFamily("Barn", new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> result) { created[0] = result.data; }

            @Override
            public void onError(String errorCode, String errorMessage) { created[0] = errorCode; }
        });
        await(created);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        // The created bean is passed to the route under familyBean, the extra the settings screen
        // reads its family from.
        bundle.putSerializable("familyBean", (FamilyBean) created[0]);
        UrlRouter.execute(UrlRouter.makeBuilder(host, "family_setting").putExtras(bundle));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(FamilySettingActivity.class.getName(), started.getComponent().getClassName());

        FamilySettingActivity page = Robolectric.buildActivity(FamilySettingActivity.class, started).setup().get();
        // isAdmin is private and starts false. It is polled by reflection for up to 500 rounds
        // until the screen marks the signed-in owner as admin.
        for (int i = 0; i < 500 && !(Boolean) ReflectionHelpers.getField(page, "isAdmin"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("the owner manages the family", (Boolean) ReflectionHelpers.getField(page, "isAdmin"));

        // Opens the rename dialog. ShadowAlertDialog returns the most recently shown dialog.
        page.onFamilyClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog's input field is found by walking its window's view tree.
        EditText edit = findEdit(dialog.getWindow().getDecorView());
        // The field is prefilled with the current name, Barn.
        assertEquals("Barn", edit.getText().toString());
        edit.setText("Cabin");
        // Confirming starts the asynchronous rename in the cloud.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String name = null;
        // There is no sleep here because each round's familyName call already waits on the cloud
        // through await. It tries up to 100 rounds until the first family reads Cabin.
        for (int i = 0; i < 100 && !"Cabin".equals(name); i++) {
            ShadowLooper.idleMainLooper();
            name = familyName();
        }
        assertEquals("Cabin", name);
    }
}
