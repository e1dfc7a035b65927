/*
 * Takes the process-wide trigger service, sends every listener and callback call into one
 * StringBuilder, and checks the whole sequence once at the end. The expected "enter leave host1
 * plain2 " shows that ENTER and LEAVE each reached the listener once and that the event fired
 * after removal added nothing. It also shows the host activity's result went to
 * onPermissionsResult and another activity's result went to onRequestPermissionsResult.
 */
package com.calverex.smart.homepage.trigger;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService;
import com.calverex.smart.homepage.trigger.api.listener.ITabChangedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PermissionCallback;
import unnamed.TabSwitchEvent;

/**
 * The registered home trigger service hands tab switches to its tab listeners until they are
 * removed, and a permission result to a callback through its host-aware call only on its host.
 */
@RunWith(RobolectricTestRunner.class)
public class HomepageTriggerServiceTest {

    @Test
    public void tabSwitchesAndPermissionResultsReachTheListeners() {
        AbsHomepageTriggerService service = MicroServiceManager.getInstance().getService(AbsHomepageTriggerService.class.getName());
        StringBuilder seen = new StringBuilder();
        ITabChangedListener listener = new ITabChangedListener() {
            @Override public void onTabEnter(Activity activity) { seen.append("enter "); }
            @Override public void onTabLeave(Activity activity) { seen.append("leave "); }
        };
        service.addTabChangedListener(listener);
        // A null activity is enough here, since this listener ignores its argument.
        service.fireTabChanged(null, TabSwitchEvent.ENTER);
        service.fireTabChanged(null, TabSwitchEvent.LEAVE);
        service.removeTabChangedListener(listener);
        service.fireTabChanged(null, TabSwitchEvent.ENTER);

        // Built without setup: the callback only needs this activity as the host to compare
        // against.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).get();
        PermissionCallback callback = new PermissionCallback(host) {
            @Override
            public void onPermissionsResult(FragmentActivity activity, int requestCode, String[] permissions, int[] grantResults) {
                seen.append("host").append(requestCode).append(' ');
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                seen.append("plain").append(requestCode).append(' ');
            }
        };
        service.addPermissionCallback(callback);
        service.fireRequestPermissionsResult(host, 1, new String[0], new int[0]);
        // A fresh activity that is not the host, so the result takes the plain path and appends
        // "plain2".
        service.fireRequestPermissionsResult(Robolectric.buildActivity(FragmentActivity.class).get(), 2, new String[0], new int[0]);
        // Removed because the service is shared and would otherwise keep this callback for later
        // tests.
        service.removePermissionCallback(callback);

        assertEquals("enter leave host1 plain2 ", seen.toString());
    }
}
