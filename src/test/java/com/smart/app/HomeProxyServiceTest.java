/*
 * Checks that the home proxy service delivers a permission result to its registered callbacks only
 * while the home activity lives. The test builds a bare FragmentActivity, looks the service up in
 * MicroContext by class name and registers one lambda twice.
 * HomeProxyHelper.dispatchPermissionResult must then reach it once, so a duplicate registration
 * does not double delivery. After dispatchActivityDestroy, the same dispatch must reach nothing.
 * The lambda records "requestCode:grantResults.length"; request 115 with one result gives "115:1".
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.proxy.api.AbsHomeProxyService;
import com.calverex.smart.home.proxy.api.PermissionResultCallback;
import com.calverex.smart.hometab.HomeProxyHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab's proxy service (AbsHomeProxyService), as HomeProxyHelper hands it the home
 * activity's events: a permission result reaches the callbacks registered on it (as the device
 * list's click block registers one) until the home activity goes.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeProxyServiceTest {
    /**
     * Kept so tearDown can end the activity's lifecycle. It stays null if the test fails before
     * building it.
     */
    private ActivityController<FragmentActivity> host;

    @After
    public void tearDown() {
        if (host != null) {
            host.pause().stop().destroy();
        }
    }

    @Test
    public void aPermissionResultReachesTheRegisteredCallbacksUntilTheHomeActivityGoes() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = host.get();
        List<String> heard = new ArrayList<>();
        PermissionResultCallback callback = (a, requestCode, permissions, grantResults) ->
                heard.add(requestCode + ":" + grantResults.length);
        AbsHomeProxyService service = (AbsHomeProxyService) MicroContext.getService(AbsHomeProxyService.class.getName());
        service.registerPermissionCallback(callback);
        // The second registration of the same instance must not add a second delivery.
        service.registerPermissionCallback(callback);

        // The second argument is null; the callback uses only the request code and the result
        // count.
        HomeProxyHelper.dispatchPermissionResult(activity, null, 115, new String[]{"p"}, new int[]{0});
        assertEquals("dispatchPermissionResult(115) reaches the callback once", List.of("115:1"), heard);

        // After this call the registered callbacks are gone, so the list stays at one entry.
        HomeProxyHelper.dispatchActivityDestroy(activity);
        HomeProxyHelper.dispatchPermissionResult(activity, null, 115, new String[]{"p"}, new int[]{0});
        assertEquals("after dispatchActivityDestroy no callback hears a result", List.of("115:1"), heard);
    }
}
