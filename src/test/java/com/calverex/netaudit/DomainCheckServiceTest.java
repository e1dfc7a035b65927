/*
 * Drives the domain checker through its public entry points: the mini-app adapter and the check
 * service for fixed lists, the list service's login hook for stored lists, and the logout and
 * user-agree pipeline steps. The last test runs the user-agree step against a local cloud server,
 * with a real registered user moved to the EU region. The tests share static state in
 * NetworkSecurityMgr, the user manager and the network host URL, which the teardown resets after
 * each test.
 */
package com.calverex.netaudit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.audit.api.AbsCheckDomainService;
import com.calverex.smart.android.network.audit.api.AbsLoadDomainListService;
import com.calverex.smart.android.user.bean.Domain;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.smart.app.SignInTest;
import com.syteno.netsec.NetworkSecurityMgr;
import com.zenlanex.smart.gzlminiapp.smart.adapter.DomainServiceAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;

import cloud.CloudServer;

/**
 * A mini-app's domain check goes through the check service that the services table names to the net
 * security manager's checker, which reads the block and allow lists that the list service sets.
 */
@RunWith(RobolectricTestRunner.class)
public class DomainCheckServiceTest {

    /**
     * Set only by the cloud test; it stays null for the others, so the teardown can tell whether a
     * server was started.
     */
    private CloudServer cloud;

    /**
     * Restores the process-wide state every test may change: the checker's reporter, lists and
     * on/off switch, and the saved user. Without this reset, a later test in the same JVM would
     * start from these values.
     */
    @After
    public void tearDown() throws Exception {
        if (cloud != null) {
            // Ends pending calls before the server stops, so none are left waiting on a closed
            // server.
            SignInTest.endCalls();
            cloud.stop();
            FenriRaNetWork.setServiceHostUrl(null);
        }
        NetworkSecurityMgr.setDataReporter(null);
        NetworkSecurityMgr.resetBlackWhiteList();
        NetworkSecurityMgr.enableDomainCheck(false);
        ThingUserManager.getInstance().removeUser();
    }

    /**
     * Sets the lists by hand, so no stored lists or network are involved.
     */
    @Test
    public void aMiniAppDomainIsCheckedAgainstTheSetLists() {
        AbsCheckDomainService service = MicroServiceManager.b().a(AbsCheckDomainService.class.getName());
        assertNotNull("MicroServiceManager.a(AbsCheckDomainService): not registered", service);

        NetworkSecurityMgr.enableDomainCheck(true);
        NetworkSecurityMgr.setBlackWhiteList(new String[] {"bad.example"}, new String[] {"good.example"});
        DomainServiceAdapter adapter = new DomainServiceAdapter();

        // A subdomain of a blocked domain gives 1, a subdomain of an allowed one gives 0, and a
        // domain in neither list gives 2.
        assertEquals("checkDomainAccess(cdn.bad.example)", 1, adapter.checkDomainAccess("app1", "1.0", "cdn.bad.example", 1));
        assertEquals("checkDomainAccess(api.good.example)", 0, adapter.checkDomainAccess("app1", "1.0", "api.good.example", 1));
        assertEquals("checkDomainAccess(other.example)", 2, adapter.checkDomainAccess("app1", "1.0", "other.example", 1));

        // With checking switched off, the service answers 0 even for the blocked domain that gave
        // 1 above.
        NetworkSecurityMgr.enableDomainCheck(false);
        assertEquals("checkDomain(cdn.bad.example) with checking off", 0, service.checkDomain("cdn.bad.example"));
    }

    /**
     * Stores the EU lists with the current time as their update time, so they count as fresh, and
     * only then lets the login hook load them.
     */
    @Test
    public void afterSignInTheRegionsFreshStoredListsReachTheCheckerUntilLogout() throws Exception {
        User user = new User();
        Domain domain = new Domain();
        // The region code on the saved user's domain picks which stored lists the helper and the
        // login hook use.
        domain.setRegionCode("EU");
        user.setDomain(domain);
        ThingUserManager.getInstance().saveUser(user);
        StorageHelper stored = new StorageHelper("EU");
        stored.saveBlockList(new HashSet<>(Arrays.asList("tracker.example")));
        stored.saveAllowList(new HashSet<>(Arrays.asList("good.example")));
        stored.saveUpdateTime(System.currentTimeMillis());
        NetworkSecurityMgr.enableDomainCheck(true);

        AbsLoadDomainListService lists = MicroServiceManager.b().a(AbsLoadDomainListService.class.getName());
        assertNotNull("MicroServiceManager.a(AbsLoadDomainListService): not registered", lists);
        boolean[] finished = new boolean[1];
        lists.loginSuccess(() -> finished[0] = true);

        // The assertion runs straight after loginSuccess with no waiting, so onFinish is expected
        // to have run before loginSuccess returns.
        assertEquals("loginSuccess: onFinish not called", true, finished[0]);
        assertEquals("checkDomainAccess(a.tracker.example)", 1,
                new DomainServiceAdapter().checkDomainAccess("app1", "1.0", "a.tracker.example", 1));

        // The logout scenario's step, as the pipeline table names it, forgets the region's lists.
        ((Runnable) Class.forName("com.calverex.netaudit.LogoutPipeline").getDeclaredConstructor().newInstance()).run();
        // The same subdomain that gave 1 before logout gives 0 afterwards, and the stored EU block
        // list is empty.
        assertEquals("checkDomainAccess(a.tracker.example) after logout", 0,
                new DomainServiceAdapter().checkDomainAccess("app1", "1.0", "a.tracker.example", 1));
        assertEquals("stored block list after logout", 0, new StorageHelper("EU").getBlockList().size());
    }

    /**
     * The user is registered and switched to EU through real requests to the local server, and the
     * cloud holds the EU lists that the step should fetch.
     */
    @Test
    public void theStartStepFetchesTheSignedInRegionsListsFromTheCloudOnceTheStoredOnesAreOld() throws Exception {
        // an earlier test's calls, answered here with their stale session, would sign this test's user out
        SignInTest.endCalls();
        // The server's address comes from cloud.url(), so no fixed address is used.
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        // Both the host URL and the app context are set on the network layer before any request
        // goes out.
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        cloud.setComplianceDomains("EU", new String[] {"tracker.example", "ads.example"}, new String[] {"good.example"});
        // Registration needs no session; the switch call after it uses the session id the
        // registration returned.
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", "audit@example.com");
        register.putPostData("passwd", "secret");
        User user = (User) call(register, null);
        ApiParams toEurope = new ApiParams("m.life.user.server.switch", "1.0");
        toEurope.putPostData("server", "EU");
        user = (User) call(toEurope, user.getSid());
        ThingUserManager.getInstance().saveUser(user);
        // Moves the stored EU update time back 25 × 3600 × 1000 = 90,000,000 ms, so the stored
        // lists count as old and the step has to fetch new ones.
        new StorageHelper("EU").saveUpdateTime(System.currentTimeMillis() - 25 * 3600 * 1000L);

        // the step as the user-agree scenario of the pipeline table names it
        Properties table = new Properties();
        // The pipeline table is read from the test classpath, and its entry for the user-agree
        // scenario must name the step before the step is run by reflection.
        table.load(getClass().getClassLoader().getResourceAsStream("thing_pipelines.properties"));
        String step = "com.calverex.netaudit.NaPipeLine";
        assertEquals("UserAgreeScenarioType's steps name " + step, true, table.getProperty(
                "PIPE_LINE_BUSINESS_com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType").contains(step));
        ((Runnable) Class.forName(step).getDeclaredConstructor().newInstance()).run();
        // the step's call may reach the business executor only after a moment on a busy machine
        for (int i = 0; i < 250 && new StorageHelper("EU").getBlockList().isEmpty(); i++) {
            // Waits up to 250 rounds of 20 ms, about 5 s, and stops early once the EU block list
            // is no longer empty.
            SignInTest.endCalls();
            Thread.sleep(20);
        }

        // The stored block list must equal the two domains the cloud was given, and the checker
        // must block and allow subdomains by the fetched lists.
        assertEquals("NaPipeLine: thing.m.client.domain.compliance.get's block list not stored",
                new HashSet<>(Arrays.asList("tracker.example", "ads.example")), new StorageHelper("EU").getBlockList());
        assertEquals("checkDomainAccess(cdn.ads.example) after NaPipeLine", 1,
                new DomainServiceAdapter().checkDomainAccess("app1", "1.0", "cdn.ads.example", 1));
        assertEquals("checkDomainAccess(api.good.example) after NaPipeLine", 0,
                new DomainServiceAdapter().checkDomainAccess("app1", "1.0", "api.good.example", 1));
        // The step must also leave a reporter on the manager for the checker's hits.
        assertNotNull("NaPipeLine set no reporter for the checker's hits", NetworkSecurityMgr.reporter);
    }

    /**
     * Sends one request and waits for its answer. It returns the User on success; otherwise the
     * assertion fails with a message naming the API and what came back.
     */
    private static Object call(ApiParams params, String sid) throws InterruptedException {
        Object[] answer = new Object[1];
        // With a sid the request is marked as needing a session and carries it; with null, the
        // session flag set by the caller is left as it is.
        if (sid != null) {
            params.setSessionRequire(true);
            params.setSession(sid);
        }
        new Business().asyncRequest(params, User.class, new Business.ResultListener<User>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, User data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, User data, String apiName) {
                // A failure stores a string rather than a User, so the class check below rejects
                // it with the error code shown.
                answer[0] = apiName + " failed: " + bizResponse.getErrorCode();
            }
        });
        // Runs the main looper for up to 500 rounds of 20 ms, about 10 s, so the async listener
        // can fire; it stops as soon as an answer is stored.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // A timeout leaves null, which compares unequal to User.class, so a missing answer also
        // fails here.
        assertEquals(params.getApiName() + " answered " + answer[0], User.class, answer[0] == null ? null : answer[0].getClass());
        return answer[0];
    }
}
