/*
 * Runs three end-to-end home page checks against a local CloudServer whose URL is handed to
 * FenriRaNetWork, so the Business requests made here land on that server. Each test registers an
 * account through call, saves that account as the signed-in user, adds homes, then drives services
 * looked up from MicroContext. It waits by idling the main looper and sleeping in a loop. The
 * static sid is shared between the tests and call: call sends whatever sid holds, so sid must be
 * set from a register answer before any call that needs a session. Each finally block stops the
 * cloud and clears the host URL, the saved user and sid, so no later test inherits an account.
 */
package com.calverex.smart.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.SimpleToolbarDataSource;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.familylist.api.AbsFamilyListService;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService;
import com.calverex.smart.homepage.api.AbsHomeDataService;
import com.calverex.smart.homepage.api.AbsHomeLogicService;
import com.calverex.smart.homepage.model.family.AvailableFamilyListRequest;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.stream.Collectors;

import cloud.CloudServer;

/**
 * The home page's toolbar data, as the service table hands the home data service to a page bound
 * through the home logic service: the page's toolbar (SimpleToolbarDataSource, as the rooms tab
 * makes it) shows the current home's name once the user switches to it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDataServiceTest {

    /**
     * Session id that call attaches to each request. It is set from a register answer and reset to
     * null in every finally block.
     */
    private static String sid;

    @Test
    public void theHomePagesToolbarShowsTheCurrentHomesName() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        // The host URL is static, so finally sets it back to null; without that it would outlive
        // this test.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        // Clears the current home to id 0 with an empty name, matching the reset in finally, so
        // the later setCurrentHome is a change away from no home.
        relations.updateCurrentInfo(0, "");
        // The activity is only built here, not yet created. bindActivity runs before setup so that
        // the logic service is attached before the lifecycle starts.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class);
        try {
            // call sends register APIs without requiring a session, so this works while sid is
            // still null.
            JSONObject account = call("thing.m.user.email.register", 0, "email", "toolbar@example.com", "passwd", "secret");
            sid = account.getString("sid");
            User signedIn = new User();
            signedIn.setSid(sid);
            signedIn.setUid(account.getString("uid"));
            // The saved user carries the sid and uid the cloud issued. Requests that the services
            // send on their own therefore belong to the same account as the homes added through
            // call.
            ThingUserManager.getInstance().saveUser(signedIn);
            // Rooms are sent as a JSON array string. The answer's homeId is the id that is made
            // current further down.
            long homeId = call("thing.m.location.add", 0, "name", "Lakeside", "rooms", "[\"Kitchen\",\"Study\"]").getLongValue("homeId");

            AbsHomeDataService data = MicroContext.findService(AbsHomeDataService.class.getName());
            // The message prints the actual instance, so a different registered implementation
            // shows up in the failure text.
            assertTrue("AbsHomeDataService is " + data, data instanceof HomeDataService);
            AbsHomeLogicService logic = MicroContext.findService(AbsHomeLogicService.class.getName());
            logic.bindActivity(screen.get());
            screen.setup();
            Fragment page = new Fragment();
            // commitNow attaches the fragment at once, so it is already added when bindFragment
            // receives it.
            screen.get().getSupportFragmentManager().beginTransaction().add(page, "home").commitNow();
            logic.bindFragment(page);
            // Lets the work that bindFragment posted to the main looper run before the toolbar
            // starts observing.
            idle();

            // A null name view is enough, since only titleData is read.
            LiveData<String> title = new SimpleToolbarDataSource(screen.get(), null, "homepage_add").titleData();
            // A one-element array lets the observer lambda store the last title it got. It stays
            // null if nothing was emitted.
            String[] shown = {null};
            // With the page as owner, LiveData delivers values only while the fragment is at least
            // started; setup and commitNow have already brought it there.
            title.observe(page, name -> shown[0] = name);
            // The name passed here is the title the toolbar is expected to show afterwards.
            relations.setCurrentHome(homeId, "Lakeside");
            idle();
            // The message includes homeId, so a failure shows which home was switched to.
            assertEquals("the toolbar's title (titleData) after setCurrentHome(" + homeId + ")", "Lakeside", shown[0]);
        } finally {
            // The lifecycle is torn down first, so the page's observers are gone before the shared
            // relation state is reset.
            screen.pause().stop().destroy();
            relations.updateCurrentInfo(0, "");
            cloud.stop();
            FenriRaNetWork.setServiceHostUrl(null);
            ThingUserManager.getInstance().removeUser();
            sid = null;
        }
    }

    /**
     * The family list block that the bound page runs composes the home list with the homes' extra
     * info off the main thread (FamilyComposeRequest); its answer turns the home switcher's
     * indicator on (one complete home) on the main thread, where the page's live data is set; a tap on the
     * toolbar's home name then opens the family list.
     */
    @Test
    public void theFamilyListsAnswerTurnsTheHomeSwitcherIndicatorOn() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class);
        try {
            JSONObject account = call("thing.m.user.email.register", 0, "email", "switcher@example.com", "passwd", "secret");
            sid = account.getString("sid");
            User signedIn = new User();
            signedIn.setSid(sid);
            signedIn.setUid(account.getString("uid"));
            ThingUserManager.getInstance().saveUser(signedIn);
            long homeId = call("thing.m.location.add", 0, "name", "Lakeside", "rooms", "[\"Kitchen\"]").getLongValue("homeId");
            // the cloud's extra info of the home (thing.m.space.extra.get): not the default home
            call("thing.m.space.extra.set", 0, String.valueOf(homeId), new JSONObject().fluentPut("defaultHome", "0"));
            // Makes the new home current before binding, so the family list block starts from this
            // home instead of from none.
            relations.updateCurrentInfo(homeId, "Lakeside");

            AbsHomeLogicService logic = MicroContext.findService(AbsHomeLogicService.class.getName());
            logic.bindActivity(screen.get());
            screen.setup();
            Fragment page = new Fragment();
            screen.get().getSupportFragmentManager().beginTransaction().add(page, "home").commitNow();
            // A copy-on-write list is used because the block's answer may be delivered off the
            // main thread. Each entry records the value and whether it arrived on the main looper.
            java.util.List<String> heard = new java.util.concurrent.CopyOnWriteArrayList<>();
            // The observer is registered before bindFragment, so an answer triggered by binding
            // cannot be missed.
            MicroContext.<AbsHomeCommonLogicService>findService(AbsHomeCommonLogicService.class.getName())
                    .observeBlock("home_family_state_changed", page, (Boolean show) ->
                            heard.add(show + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : " off main")));
            logic.bindFragment(page);
            // Polls up to 250 rounds of 20 ms, about five seconds, idling the main looper each
            // round so posted results get delivered. It stops as soon as one answer is heard.
            for (int i = 0; i < 250 && heard.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            // Exactly one answer, true, delivered on the main thread; a second answer or an
            // off-main delivery changes the string.
            assertEquals("home_family_state_changed as the family list block answered", "[true on main]", heard.toString());
            AbsHomeDataService data = MicroContext.findService(AbsHomeDataService.class.getName());
            // The same value must also be readable from the data service's indicator live data,
            // not only from the block event.
            assertEquals("the toolbar's indicatorData", Boolean.TRUE, data.getHomeDataApi().indicatorData().getValue());

            // with the indicator on, a tap on the toolbar's home name (as a home page attaches it) opens the family list
            Toolbar toolbar = new Toolbar(screen.get());
            screen.get().setContentView(toolbar);
            TextView name = new TextView(screen.get());
            // attachToolbar wires up the name view's click. performClick then runs that listener
            // synchronously on this thread.
            new SimpleToolbarDataSource(screen.get(), name, "homepage_add").attachToolbar(page, screen.get(), toolbar);
            name.performClick();
            AbsFamilyListService families = MicroContext.findService(AbsFamilyListService.class.getName());
            // Reaches the family list service's popup through its funcManager field by reflection,
            // so that isShowing can be checked directly.
            Object popup = ReflectionHelpers.getField(ReflectionHelpers.getField(families, "funcManager"), "popup");
            // Polls isShowing with the same budget of about five seconds.
            for (int i = 0; i < 250 && !(Boolean) ReflectionHelpers.callInstanceMethod(popup, "isShowing"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue("a tap on the toolbar's home name opened no family list (AbsFamilyListService.show)",
                    (Boolean) ReflectionHelpers.callInstanceMethod(popup, "isShowing"));
            // Dismisses the popup so it does not stay attached to the activity that finally
            // destroys.
            ReflectionHelpers.callInstanceMethod(popup, "dismiss");
        } finally {
            screen.pause().stop().destroy();
            relations.updateCurrentInfo(0, "");
            cloud.stop();
            FenriRaNetWork.setServiceHostUrl(null);
            ThingUserManager.getInstance().removeUser();
            sid = null;
        }
    }

    /**
     * The family list block's home list request (AvailableFamilyListRequest), offline: it answers from
     * the list it heard last time, and of that only the available homes (status 2). A home that the
     * last list held but the account has not joined (another account's home) is not answered.
     */
    @Test
    public void offlineTheHomeListRequestAnswersNoUnjoinedHomeFromTheLastList() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        try {
            // another account's home, which the signed-in account has not joined
            sid = call("thing.m.user.email.register", 0, "email", "neighbour@example.com", "passwd", "secret").getString("sid");
            // Sent with the first account's sid, so this home belongs to that account.
            call("thing.m.location.add", 0, "name", "Hillside", "rooms", "[\"Hall\"]");
            JSONObject account = call("thing.m.user.email.register", 0, "email", "offline@example.com", "passwd", "secret");
            // Replacing sid switches every later call to the second account.
            sid = account.getString("sid");
            User signedIn = new User();
            signedIn.setSid(sid);
            signedIn.setUid(account.getString("uid"));
            ThingUserManager.getInstance().saveUser(signedIn);
            // This is the second account's only home, so the online list must hold just this name.
            call("thing.m.location.add", 0, "name", "Lakeside", "rooms", "[\"Kitchen\"]");

            // A null fallback is passed because the online request is expected to answer.
            AvailableFamilyListRequest online = new AvailableFamilyListRequest(null);
            online.run();
            // Polls until the request's result is non-empty or about five seconds pass. An empty
            // result at the end fails the assertion below.
            for (int i = 0; i < 250 && online.get().isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("the available homes of the list online",
                    "[Lakeside]", online.get().stream().map(HomeBean::getName).collect(Collectors.toList()).toString());

            // the phone goes offline: the cloud no longer answers
            cloud.stop();
            boolean[] fellBack = {false};
            // The fallback only flips a flag, which lets the checks tell a fallback apart from an
            // answer made of earlier homes.
            AvailableFamilyListRequest offline = new AvailableFamilyListRequest(() -> fellBack[0] = true);
            offline.run();
            // Stops on either outcome: some homes were answered, or the fallback ran.
            for (int i = 0; i < 250 && offline.get().isEmpty() && !fellBack[0]; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue("the failed query answered neither homes nor its fallback", fellBack[0] || !offline.get().isEmpty());
            // Each answered home is mapped to its status, and statuses other than 2 are kept. An
            // empty list therefore means every answered home was available, and a fallback with no
            // homes also passes.
            assertEquals("the statuses other than 2 among the homes answered offline", "[]",
                    offline.get().stream().map(HomeBean::getHomeStatus).filter(status -> status != 2)
                            .collect(Collectors.toList()).toString());
        } finally {
            cloud.stop();
            FenriRaNetWork.setServiceHostUrl(null);
            ThingUserManager.getInstance().removeUser();
            sid = null;
        }
    }

    /**
     * Gives the main looper 20 rounds of idling with 10 ms sleeps, about 200 ms, so background
     * work can post its results. It waits a fixed time rather than for a condition.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Sends one cloud API request as the current sid, blocks until it answers and returns the
     * answer's data. values holds key and value pairs: values[0] is a key and values[1] its value,
     * and so on. gid is added only when it is non-zero. A failure or a timeout throws an
     * AssertionError that names the API.
     */
    private static JSONObject call(String api, long gid, Object... values) throws InterruptedException {
        Object[] answer = {null};
        ApiParams params = new ApiParams(api, "1.0", "1");
        // Only APIs whose name contains "register" are sent without a session.
        params.setSessionRequire(!api.contains("register"));
        params.setSession(sid);
        if (gid != 0) {
            params.setGid(gid);
        }
        for (int i = 0; i < values.length; i += 2) {
            params.putPostData((String) values[i], values[i + 1]);
        }
        // The request asks for Object.class, so non-object answers are accepted; onSuccess turns
        // any such answer into an empty JSONObject.
        new Business().asyncRequest(params, Object.class, new Business.ResultListener<Object>() {
            @Override
            public void onSuccess(BusinessResponse response, Object data, String apiName) {
                // a call that keeps values answers true
                answer[0] = data instanceof JSONObject ? data : new JSONObject();
            }

            @Override
            public void onFailure(BusinessResponse response, Object data, String apiName) {
                // A failure stores a String, and the instanceof check below turns it into an
                // AssertionError.
                answer[0] = response.getErrorCode() + " " + response.getErrorMsg();
            }
        });
        // Polls up to 500 rounds of 20 ms, about ten seconds. If nothing answers, answer[0] stays
        // null and the check below throws with "failed: null".
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (!(answer[0] instanceof JSONObject)) {
            throw new AssertionError(api + " failed: " + answer[0]);
        }
        return (JSONObject) answer[0];
    }
}
