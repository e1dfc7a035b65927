/*
 * Checks that the arm-ability service's openModeSetting keeps the callback it is given and starts
 * the security modes page, and that the page's toolbar title and back button work. Setup
 * initialises the launcher agent on the Robolectric application and sets a static field on
 * AppMethodBeat before any activity runs. Teardown closes every activity that StartApp started.
 * The title is found by a recursive text search over the toolbar's views.
 */
package com.smart.app;

import static com.smart.app.SignInTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.security.armed.AbsSecurityArmAbilityUIService;
import com.tuya.security.armed.callback.ISecurityArmedModeCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.IdResources3;

/**
 * The older security app's mode settings: its arm-ability service's openModeSetting opens the
 * security modes page through the route modeSetting; the page's back button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityModeSettingTest {

    @Before
    public void setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // The field is static, so it is set again before each test.
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void tearDown() throws InterruptedException {
        StartApp.closeAll();
    }

    /**
     * Does a depth-first search that checks each view before its children and returns at the first
     * TextView whose text matches exactly. For example, a toolbar holding an ImageView and a
     * TextView "Security modes" yields true at that TextView.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theServiceOpensTheSecurityModesPageWhoseBackButtonClosesIt() throws Exception {
        AbsSecurityArmAbilityUIService service = MicroContext.getService(AbsSecurityArmAbilityUIService.class.getName());
        assertNotNull("no service under AbsSecurityArmAbilityUIService", service);
        // setup() takes the plain host activity through to resumed, so it can start the page.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The anonymous class overrides nothing, which only compiles if every method of the
        // interface has a body.
        ISecurityArmedModeCallback callback = new ISecurityArmedModeCallback() {
        };
        service.openModeSetting(host, callback);
        // The anonymous callback does not override equals, so this checks that the service holds
        // this very instance.
        assertEquals(callback, service.getModeCallback());

        // started gives back the intent the service fired, and StartApp then really starts the
        // page from it.
        Activity modes = StartApp.start(started("com.tuya.security.ui.activity.setting.ModeSettingActivity"));
        View toolbar = modes.findViewById(IdResources3.protection_tool_bar);
        assertTrue("the toolbar shows the title Security modes", shows(toolbar, "Security modes"));
        modes.findViewById(IdResources3.toolbar_left_iv).performClick();
        // isFinishing is true right after the click, so the back handler calls finish
        // synchronously.
        assertTrue("back closes the page", modes.isFinishing());
    }
}
