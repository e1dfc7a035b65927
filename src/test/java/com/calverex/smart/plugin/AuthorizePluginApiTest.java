/*
 * Walks a camera scope through the authorize plug-in. authorizeStatus first fails for a known
 * scope without its permission, and fails with a different code for an unknown scope. authorize
 * then issues a system permission request and holds its answer until the grant result is fed back
 * through onRequestPermissionsResult2. After that the status succeeds, and getSetting reports a
 * scope that was never asked for as false. The helper clears both answer lists before each call,
 * so every check reads only the latest call's answers.
 */
package com.calverex.smart.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizeBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.SettingBean;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A mini app asks for a scope through the authorize plug-in (registered in the plug-in registry):
 * without the scope's permission its state fails; the request goes to the system, and once the
 * user grants it the call answers and the scope's state holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorizePluginApiTest {

    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private final List<ThingPluginResult<Object>> successes = new ArrayList<>();
    private final List<ThingPluginResult<Object>> failures = new ArrayList<>();

    /**
     * Sends one call to the authorize plug-in; a null scope sends a null bean, as getSetting takes
     * none. Both lists are cleared first, so answers from earlier calls never count.
     */
    private void call(TUNIContext miniApp, String method, String scope) {
        AuthorizeBean bean = null;
        if (scope != null) {
            bean = new AuthorizeBean();
            bean.scope = scope;
        }
        successes.clear();
        failures.clear();
        manager.callAsync(miniApp, "TUNIAuthorizeManager", method, bean, successes::add, failures::add);
    }

    @Test
    public void aScopeIsAuthorisedOnceTheUserGrantsItsPermission() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TUNIContext miniApp = new TUNIContext(host, TUNIChannelType.MiniAppWeb);
        miniApp.setId("camera-app");
        manager.onCreate(miniApp);

        call(miniApp, "authorizeStatus", "scope.camera");
        // Index 0 is read straight after callAsync with no looper pumping, so this failure must be
        // delivered before callAsync returns.
        assertEquals(TUNIPluginError.APP_NO_PERMISSION_ERROR.getCode(), failures.get(0).errorCode);
        call(miniApp, "authorizeStatus", "scope.telepathy");
        assertEquals(TUNIPluginError.UNDEFINED_SCOPE_PERMISSION_ERROR.getCode(), failures.get(0).errorCode);

        call(miniApp, "authorize", "scope.camera");
        // Robolectric's shadow records the last permission request the activity made; its request
        // code and permissions are reused for the simulated result below.
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        // No answer yet: authorize waits for the permission result instead of replying at once.
        assertEquals(0, successes.size() + failures.size());

        // Granting in the shadow application makes later permission checks report the camera as
        // granted; the result callback alone does not change what those checks see.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Feeds the grant back with the captured request code and permissions, as the system would
        // after the user accepts.
        manager.onRequestPermissionsResult2(miniApp, asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, successes.size());

        call(miniApp, "authorizeStatus", "scope.camera");
        assertEquals(1, successes.size());
        call(miniApp, "getSetting", null);
        SettingBean setting = (SettingBean) successes.get(0).data;
        // scope.userLocation was never requested or granted, and the setting map is expected to
        // hold FALSE for it rather than leave it out.
        assertEquals(Boolean.FALSE, setting.authSetting.get("scope.userLocation"));
    }
}
