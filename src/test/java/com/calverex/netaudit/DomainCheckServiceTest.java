package com.calverex.netaudit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.audit.api.AbsCheckDomainService;
import com.calverex.smart.android.network.audit.api.AbsLoadDomainListService;
import com.calverex.smart.android.user.bean.Domain;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.service.MicroServiceManager;
import com.syteno.netsec.NetworkSecurityMgr;
import com.zenlanex.smart.gzlminiapp.smart.adapter.DomainServiceAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

/**
 * A mini-app's domain check goes through the check service that the services table names to the net
 * security manager's checker, which reads the block and allow lists that the list service sets.
 */
@RunWith(RobolectricTestRunner.class)
public class DomainCheckServiceTest {

    @After
    public void tearDown() {
        NetworkSecurityMgr.resetBlackWhiteList();
        NetworkSecurityMgr.enableDomainCheck(false);
        ThingUserManager.getInstance().removeUser();
    }

    @Test
    public void aMiniAppDomainIsCheckedAgainstTheSetLists() {
        AbsCheckDomainService service = MicroServiceManager.b().a(AbsCheckDomainService.class.getName());
        assertNotNull("MicroServiceManager.a(AbsCheckDomainService): not registered", service);

        NetworkSecurityMgr.enableDomainCheck(true);
        NetworkSecurityMgr.setBlackWhiteList(new String[] {"bad.example"}, new String[] {"good.example"});
        DomainServiceAdapter adapter = new DomainServiceAdapter();

        assertEquals("checkDomainAccess(cdn.bad.example)", 1, adapter.checkDomainAccess("app1", "1.0", "cdn.bad.example", 1));
        assertEquals("checkDomainAccess(api.good.example)", 0, adapter.checkDomainAccess("app1", "1.0", "api.good.example", 1));
        assertEquals("checkDomainAccess(other.example)", 2, adapter.checkDomainAccess("app1", "1.0", "other.example", 1));

        NetworkSecurityMgr.enableDomainCheck(false);
        assertEquals("checkDomain(cdn.bad.example) with checking off", 0, service.checkDomain("cdn.bad.example"));
    }

    @Test
    public void afterSignInTheRegionsFreshStoredListsReachTheCheckerUntilLogout() throws Exception {
        User user = new User();
        Domain domain = new Domain();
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

        assertEquals("loginSuccess: onFinish not called", true, finished[0]);
        assertEquals("checkDomainAccess(a.tracker.example)", 1,
                new DomainServiceAdapter().checkDomainAccess("app1", "1.0", "a.tracker.example", 1));

        // The logout scenario's step, as the pipeline table names it, forgets the region's lists.
        ((Runnable) Class.forName("com.calverex.netaudit.LogoutPipeline").getDeclaredConstructor().newInstance()).run();
        assertEquals("checkDomainAccess(a.tracker.example) after logout", 0,
                new DomainServiceAdapter().checkDomainAccess("app1", "1.0", "a.tracker.example", 1));
        assertEquals("stored block list after logout", 0, new StorageHelper("EU").getBlockList().size());
    }
}
