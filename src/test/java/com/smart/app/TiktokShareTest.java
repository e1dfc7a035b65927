package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.fenrira.rn_share_api.InternationalShareInfo;
import com.calverex.fenrira.rn_share_api.RNInternationalShareService;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.international.share.R;
import com.calverex.smart.international.share.TiktokShareServiceImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The international share service (RNInternationalShareService, registered as TiktokShareServiceImpl): with the
 * video app not installed (the SDK's stand-in finds none), a share of a clip is refused with code 2 and the
 * not-installed message, and nothing is sent to another app.
 */
@RunWith(RobolectricTestRunner.class)
public class TiktokShareTest {
    private ActivityController<AppCompatActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.destroy();
        }
    }

    @Test
    public void aShareToTheVideoAppIsRefusedWhileItIsNotInstalled() {
        Object service = MicroServiceManager.getInstance().findServiceByInterface(RNInternationalShareService.class.getName());
        assertTrue("findServiceByInterface(RNInternationalShareService) gave " + service,
                service instanceof TiktokShareServiceImpl);
        controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        AppCompatActivity activity = controller.setup().get();

        InternationalShareInfo info = new InternationalShareInfo();
        info.platformType = "tiktok";
        info.targetUrl = "/sdcard/DCIM/clip.mp4";
        List<String> answers = new ArrayList<>();
        ((RNInternationalShareService) service).shareInternational(activity, info, (code, message) -> answers.add(code + " " + message));

        assertEquals("shareInternational's answers", 1, answers.size());
        assertEquals("shareInternational's answer", "2 " + activity.getString(R.string.notInstalledMessage), answers.get(0));
        assertNull("an activity started for the share", shadowOf(activity).getNextStartedActivity());
    }
}
