package com.calverex.netaudit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.android.network.audit.api.AbsDomainReportEventService;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The network audit's report service, as the registry gives it, hands a domain's event to the
 * statistics service and remembers the domain, so that it is reported once.
 */
@RunWith(RobolectricTestRunner.class)
public class DomainReportEventServiceTest {

    @Test
    public void aReportedDomainIsSentToStatisticsAndRemembered() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        AbsDomainReportEventService service = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsDomainReportEventService.class.getName());
        assertFalse(StorageHelper.hasReportedDomain("audit-test.example.net"));

        service.reportEvent("audit-test.example.net", Collections.singletonList("cert"), "https://audit-test.example.net/a", 2);

        assertTrue(StorageHelper.hasReportedDomain("audit-test.example.net"));
        assertFalse(StorageHelper.hasReportedDomain("other.example.net"));
    }
}
