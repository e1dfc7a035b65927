/*
 * Drives three profile flows through shared helpers. Each test first calls startUserAgree. A
 * signed-in test then seeds an account and a home, launches signed in, taps Me and then the
 * profile header view, and picks up the page that opened by its class name. The guest test reaches
 * the home screen through the guide instead. The nickname test checks both the page and a cloud
 * read, the photo test fakes a camera app and its answer, and the guest test only checks the
 * opened page's text.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.personal.center.plug.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The Me tab's profile header, tapped from the launched home screen: the account page
 * (PersonalInfoActivity) shows its title and rows, and a new nickname typed in the Nickname row's
 * dialog is kept by the cloud and shows in the row. A guest's header (after the guide's "Try it
 * first") opens "complete your account" instead (PersonalApp's personal_info route).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePageTest {
    private UserPath path;

    @Before
    public void start() throws Exception {
        path = UserPath.start();
    }

    @After
    public void stop() throws InterruptedException {
        path.stop();
    }

    @Test
    public void theProfileHeaderOpensTheAccountPageWhoseNicknameChangeReachesTheCloud() throws Exception {
        UserAgreeScenarioType.startUserAgree();
        UserPath.account("ada@example.com", "secret1");
        UserPath.home("Lakeside", "Kitchen", "Study");
        Activity home = UserPath.launchSignedIn("ada@example.com", "secret1");
        UserPath.tap(home, "Me");
        UserPath.tap(home.findViewById(R.id.personal_profile_view));

        Activity page = UserPath.open("com.tuya.smart.personal.base.activity.PersonalInfoActivity");
        View decor = page.getWindow().getDecorView();
        assertNotNull(SignInTest.withText(decor, "Personal data"));
        assertNotNull(SignInTest.withText(decor, "Profile photo"));
        // The latest dialog is the one the Nickname tap opened. Its focused view is cast to
        // EditText, so the dialog must give its text field focus; otherwise findFocus returns null
        // or another view, and the next line fails.
        UserPath.tap(page, "Nickname");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.getWindow().getDecorView().findFocus()).setText("Ada");
        UserPath.tap(SignInTest.withText(dialog.getWindow().getDecorView(), "Save"));

        // Polls until the page's decor view shows "Ada", so the cloud read below runs only after
        // the change has reached the screen.
        SignInTest.waitFor(() -> SignInTest.withText(decor, "Ada") != null);
        // The result of call is cast to a fastjson JSONObject, and its nickName must equal the
        // typed text, proving the value was stored and not only displayed.
        assertEquals("Ada", ((JSONObject) UserPath.call("thing.m.user.info.get")).getString("nickName"));
    }

    @Test
    public void aPhotoTakenFromTheProfilePhotoRowBecomesTheAvatar() throws Exception {
        UserAgreeScenarioType.startUserAgree();
        UserPath.account("ada@example.com", "secret1");
        UserPath.home("Lakeside", "Kitchen");
        Activity home = UserPath.launchSignedIn("ada@example.com", "secret1");
        UserPath.tap(home, "Me");
        UserPath.tap(home.findViewById(R.id.personal_profile_view));
        Activity page = UserPath.open("com.tuya.smart.personal.base.activity.PersonalInfoActivity");
        // a camera app on the phone, and the app may use the camera
        Application app = RuntimeEnvironment.getApplication();
        // Registering a ResolveInfo for ACTION_IMAGE_CAPTURE makes the shadow package manager
        // report an app that answers the capture intent. Granting CAMERA lets the page start it
        // without a permission prompt.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Shoot";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        UserPath.tap(page, "Profile photo");
        // The tap must start the capture for a result. The returned IntentForResult holds the
        // exact intent, which is checked for its action and its output Uri.
        ShadowActivity.IntentForResult shot = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull("the camera is given no place to write the photo", output);
        // the camera app writes the photo there (the provider's file under the app's pictures) and answers with no data
        try (OutputStream photo = new FileOutputStream(new File(new File(app.getFilesDir(), "thing_pictures"), output.getLastPathSegment()))) {
            photo.write(new byte[] {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        }
        // receiveResult matches the result to the page's request by this same intent, then calls
        // the page's result handler with RESULT_OK and null data.
        shadowOf(page).receiveResult(shot.intent, Activity.RESULT_OK, null);

        // Read from the user manager, not the page. A value like "file:/…/p1.jpg" passes, while
        // null or a non-file URL fails.
        String avatar = ThingUserManager.getInstance().getUser().getHeadPic();
        assertTrue("the avatar after the photo: " + avatar, avatar != null && avatar.startsWith("file:") && avatar.endsWith(".jpg"));
    }

    @Test
    public void aGuestsProfileHeaderOpensCompleteYourAccount() throws Exception {
        UserAgreeScenarioType.startUserAgree();
        Activity guide = UserPath.launch();
        // the guide's "Try it first", confirmed
        UserPath.tap(guide.findViewById(com.calverex.smart.login.R.id.Q0));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The OK button is matched by the platform's android.R.string.ok text, resolved through
        // the guide activity, so the match follows the device locale.
        UserPath.tap(SignInTest.withText(confirm.getWindow().getDecorView(), guide.getString(android.R.string.ok)));
        // Waits until isLogin reports true after the confirm, before the home page is opened.
        SignInTest.waitFor(() -> ThingUserManager.getInstance().isLogin());
        Activity home = UserPath.open("com.calverex.smart.hometab.activity.FamilyHomeActivity");
        // settle runs between opening the home page and tapping on it, and again before the
        // complete page's text is read.
        UserPath.settle();
        UserPath.tap(home, "Me");
        UserPath.tap(home.findViewById(R.id.personal_profile_view));

        Activity complete = UserPath.open("com.calverex.smart.login.base.activity.UserInfoCompleteActivity");
        UserPath.settle();
        assertNotNull(SignInTest.withText(complete.getWindow().getDecorView(), "Complete your account"));
    }
}
