package com.smart.app;

import static com.smart.app.SignInTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tencent.matrix.trace.core.AppMethodBeat;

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
 * The older security app's abnormal device page, opened by its route through the module table's ArmedRoute: with no offline device in the current home it
 * shows its title, its header and its empty view, and its back button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityAbnormalDeviceTest {

    @Before
    public void setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void tearDown() throws InterruptedException {
        StartApp.closeAll();
    }

    private static boolean shows(View view) {
        if (view instanceof TextView && "Abnormal devices".equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void thePageListsNoDeviceAndItsBackButtonClosesIt() throws Exception {
        // the route abnormalDeviceActivity, which the module table gives ArmedRoute
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "abnormalDeviceActivity"));
        Activity page = StartApp.start(started("com.tuya.security.ui.activity.abnormal.AbnormalDeviceActivity"));
        assertTrue("the toolbar shows the title Abnormal devices", shows(page.findViewById(IdResources3.toolbar)));
        RecyclerView list = page.findViewById(IdResources3.rv);
        // The header and the empty view: no device row.
        assertEquals("rows of loadAbnormalDevices with no home", 2, list.getAdapter().getItemCount());
        page.findViewById(IdResources3.toolbar_left_iv).performClick();
        assertTrue("back closes the page", page.isFinishing());
    }
}
