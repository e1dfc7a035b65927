package com.smart.app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.device.list.api.data.IDeviceDataApi;
import com.calverex.smart.device.list.api.service.AbsDeviceDataService;
import com.calverex.smart.family.AbsFamilyBusinessServiceImpl;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.login.R;
import com.calverex.smart.scene.repository.db.SceneDataBase;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import cloud.CloudServer;

/**
 * The user's path through the launched app, for the job tests: the cloud's stand-in, the launcher
 * intent with the terms agreed, the sign-in guide's Sign In, and taps on what shows. A test starts it
 * in its @Before and stops it in its @After.
 */
final class UserPath {
    final CloudServer cloud;

    private UserPath(CloudServer cloud) {
        this.cloud = cloud;
    }

    static UserPath start() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.setSession(null);
        // the terms, agreed (the app holds its calls back until then), so that the test's own calls
        // can put the account's data in the cloud before the launch
        UserAgreeScenarioType.startUserAgree();
        ThingUserManager.getInstance().removeUser();
        // a signed-out user's routes (socialLayout) beat the trace library, whose ActivityThread
        // hook Robolectric lacks: the library is stopped here
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        noHome();
        return new UserPath(cloud);
    }

    void stop() throws InterruptedException {
        StartApp.closeAll();
        SignInTest.endCalls();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
        // the agreement is process-wide state: the next test starts from a fresh install's
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "started", false);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "agreed", false);
        noHome();
    }

    /** The process-wide services with no home, home page, device data or scene cache, as in a new process. */
    static void noHome() throws InterruptedException {
        AbsDeviceDataService deviceData = (AbsDeviceDataService) MicroContext.getService(AbsDeviceDataService.class.getName());
        // its device list too: a test that waits for its home's devices to come read an earlier home's as come
        ReflectionHelpers.setField(deviceData, "devices", Collections.emptyList());
        IDeviceDataApi data = deviceData.getDeviceDataApi();
        data.getUIDataContainer().getMap().clear();
        data.getUIDataContainer().getRoomList().clear();
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        relations.requesting.set(false);
        relations.updateCurrentInfo(0, "");
        ((AbsHomePageViewService) MicroContext.getService(AbsHomePageViewService.class.getName())).onDestroy();
        // no family marked ready (a made family or a no-family page left it so): a new account's home opens that page
        AbsFamilyBusinessServiceImpl.familyReady.set(false);
        // no homes or devices in the home SDK and no scene cache: the next test's cloud hands out the same
        // home ids (its new home read as this one with its devices removed, and the scene home service's
        // listener of that filled the scene cache)
        ThingHomeSdk.onDestroy();
        Thread clear = new Thread(() -> SceneDataBase.Companion.getInstance(RuntimeEnvironment.getApplication()).clearAllTables());
        clear.start();
        clear.join(20000);
    }

    /** An API call to the cloud with the values (name, value ...), under the session set last. */
    static Object call(String api, Object... values) throws InterruptedException {
        Object[] answer = new Object[1];
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(!api.contains("register"));
        for (int i = 0; i < values.length; i += 2) {
            params.putPostData((String) values[i], values[i + 1]);
        }
        new Business().asyncRequest(params, Object.class, new Business.ResultListener<Object>() {
            @Override
            public void onSuccess(BusinessResponse response, Object data, String apiName) {
                // a result that is no plain value comes as its JSON text
                answer[0] = data == null ? Boolean.TRUE : data instanceof String ? JSON.parse((String) data) : data;
            }

            @Override
            public void onFailure(BusinessResponse response, Object data, String apiName) {
                answer[0] = response.getErrorCode();
            }
        });
        SignInTest.waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /**
     * An account on the cloud (as the app's sign-up keeps it); the calls after it, until the app
     * signs in, are that account's (to put its homes and devices in the cloud).
     */
    static JSONObject account(String email, String password) throws InterruptedException {
        JSONObject user = (JSONObject) call("thing.m.user.email.register", "email", email, "passwd", MD5Util.md5AsBase64(password));
        FenriRaNetWork.setSession(user.getString("sid"));
        return user;
    }

    /** A home of the account with its rooms; its id. */
    static long home(String name, String... rooms) throws InterruptedException {
        return ((JSONObject) call("thing.m.location.add", "name", name, "rooms", JSONObject.toJSONString(rooms))).getLongValue("homeId");
    }

    /**
     * Starts the app from the launcher, agrees to the terms where it asks, and follows the screens it
     * opens until one opens no other: that screen (the sign-in guide for a signed-out user).
     */
    static Activity launch() throws Exception {
        FenriRaNetWork.setSession(null);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null) {
            screen = StartApp.start(intent);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(android.R.id.button1) != null) {
                dialog.findViewById(android.R.id.button1).performClick();
            }
            settle();
            intent = shadowOf(app).getNextStartedActivity();
        }
        return screen;
    }

    /** From the sign-in guide: Sign In, the account typed, and the home screen that opens. */
    static Activity signIn(Activity guide, String email, String password) throws Exception {
        guide.findViewById(R.id.j).performClick();
        Activity login = open("com.tuya.smart.login.base.activity.LoginActivity");
        ((EditText) login.findViewById(R.id.edt_username)).setText(email);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        SignInTest.waitFor(login::isFinishing);
        Activity home = open("com.calverex.smart.hometab.activity.FamilyHomeActivity");
        settle();
        return home;
    }

    /** Launched, signed in from the guide: the home screen. */
    static Activity launchSignedIn(String email, String password) throws Exception {
        return signIn(launch(), email, password);
    }

    /** The next start of the screen, waited for, started as the program would (the finished screens end). */
    static Activity open(String screen) throws Exception {
        Intent next = SignInTest.started(screen);
        endFinished();
        return StartApp.start(next);
    }

    /** A tap, as a finger would hit it: on the view's first clickable parent (or itself). */
    static void tap(View view) throws InterruptedException {
        assertNotNull(view);
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        settle();
    }

    /** A tap on what shows the text on the screen. */
    static void tap(Activity screen, String text) throws InterruptedException {
        View shown = SignInTest.withText(screen.getWindow().getDecorView(), text);
        assertNotNull("nothing shows " + text, shown);
        tap(shown);
    }

    /**
     * A tap on the text, again until it starts a screen: a row that acts only once the page's cloud
     * data came (the home settings' rows wait for the members), as a finger taps again: half a second
     * later, past the rows' double-tap guard (ViewUtil), on the test's clock that stands still otherwise.
     */
    static void tapUntilStarted(Activity screen, String text) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the starts before the tap are passed over, as open() passes them over
        }
        for (int i = 0; i < 50 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            tap(screen, text);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /**
     * The screens that finished end, as the system ends a finished screen once the next one shows
     * (Robolectric leaves them alive: a service that keeps a screen's page, as the home page service
     * keeps the home screen's, would give the next screen the ended one's page).
     */
    static void endFinished() throws InterruptedException {
        List<ActivityController<? extends Activity>> started = ReflectionHelpers.getStaticField(StartApp.class, "STARTED");
        for (Iterator<ActivityController<? extends Activity>> it = started.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> screen = it.next();
            if (screen.get().isFinishing()) {
                screen.pause().stop().destroy();
                it.remove();
            }
        }
        settle();
    }

    /** Lets the main looper and the calls under way go on a while. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    /**
     * Runs the main looper's tasks that are due, as idleMainLooper does, but a bounded number: a screen
     * that lays itself out anew in each frame would keep an unbounded idle going for ever.
     */
    static void idle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 2000 && !main.isIdle(); i++) {
            main.runOneTask();
        }
    }
}
