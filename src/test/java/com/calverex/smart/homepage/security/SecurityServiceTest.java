package com.calverex.smart.homepage.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.homearmed.protection.api.AbsHomeSecurityService;
import com.calverex.smart.homepage.security.api.AbsSecurityService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The home security service that the home page's security API forwards pushed messages to takes
 * the alerts of the given home: every tamper alarm and that home's new alarms, not another home's
 * alarm or another kind of message. The security API itself is given only where the pack turns
 * home security on, which this app's pack doesn't.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityServiceTest {

    private static Map<String, Object> alert(String type, String gid) {
        Map<String, Object> data = new HashMap<>();
        data.put("type", type);
        data.put("gid", gid);
        Map<String, Object> push = new HashMap<>();
        push.put("bizType", "securityAlertMsg");
        push.put("data", data);
        return push;
    }

    @Test
    public void theSecurityServiceTakesTheAlertsOfItsHome() {
        AbsHomeSecurityService service = MicroContext.findService(AbsHomeSecurityService.class.getName());
        assertTrue(service.handleRouteData(42L, alert("newAlarm", "42")));
        assertFalse(service.handleRouteData(42L, alert("newAlarm", "43")));
        assertTrue(service.handleRouteData(42L, alert("tamperAlarm", "43")));
        Map<String, Object> other = alert("newAlarm", "42");
        other.put("bizType", "deviceMsg");
        assertFalse(service.handleRouteData(42L, other));
    }

    @Test
    public void noSecurityApiWhereThePackLeavesSecurityOff() {
        AbsSecurityService service = MicroContext.findService(AbsSecurityService.class.getName());
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertNull(service.getSecurityApi(page));
    }
}
