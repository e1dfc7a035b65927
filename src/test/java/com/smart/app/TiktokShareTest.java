/*
 * Looks up the international share service through MicroServiceManager by its interface name and
 * drives it against a Robolectric AppCompatActivity. One test writes a platform list straight into
 * PackConfig's static values map, opens the share panel, lays out its list to reach the first row
 * and taps it. The other asks for a share to the video app, then checks for a single refusal and
 * that no activity was started. After each test the injected platform entry is removed and any
 * activity that was built is destroyed.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.fenrira.rn_share_api.InternationalShareInfo;
import com.calverex.fenrira.rn_share_api.RNInternationalShareService;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.international.share.R;
import com.calverex.smart.international.share.TiktokShareServiceImpl;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.utils.FrescoManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The international share service (RNInternationalShareService, registered as TiktokShareServiceImpl): with the
 * video app not installed (the SDK's stand-in finds none), a share of a clip is refused with code 2 and the
 * not-installed message, and nothing is sent to another app; its share panel offers the platforms that the app's
 * pack config lists and tells the caller the one tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class TiktokShareTest {
    /**
     * JUnit makes a new instance for each test, so this starts null and close destroys only an
     * activity built in that test.
     */
    private ActivityController<AppCompatActivity> controller;

    @After
    public void close() throws Exception {
        // PackConfig's values map is static and outlives the test, so the injected platform list
        // is taken out again.
        packValues().remove(PLATFORMS);
        if (controller != null) {
            controller.destroy();
        }
    }

    private static final String PLATFORMS = "share_platform_list";

    @SuppressWarnings("unchecked")
    private static Map<String, Object> packValues() throws Exception {
        // The private static map is read by reflection. get takes null because the field is
        // static, and the cast is unchecked.
        Field values = PackConfig.class.getDeclaredField("values");
        values.setAccessible(true);
        return (Map<String, Object>) values.get(null);
    }

    private AppCompatActivity startActivity() {
        controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup because AppCompatActivity refuses to create without an
        // AppCompat theme. setup then takes the activity through create, start and resume.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        return controller.setup().get();
    }

    private static RecyclerView.ViewHolder firstRow(RecyclerView list) {
        // A RecyclerView creates its rows only in a layout pass. The list is therefore measured at
        // exactly 1080 wide and at most 600 high, then laid out in that box. Without this,
        // findViewHolderForAdapterPosition would find no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 600);
        return list.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void theSharePanelOffersThePackedPlatformsAndTellsTheTappedOne() throws Exception {
        FrescoManager.initialize(RuntimeEnvironment.getApplication());
        // Exactly one platform, of type other, is listed, so the panel's adapter must hold one row
        // and a tap must report type other.
        packValues().put(PLATFORMS, "{\"share_platform_list\":[{\"type\":\"other\",\"content_type\":\"1,2\"}]}");
        AppCompatActivity activity = startActivity();
        RNInternationalShareService service = (RNInternationalShareService) MicroServiceManager.getInstance()
                .findServiceByInterface(RNInternationalShareService.class.getName());
        List<String> taps = new ArrayList<>();
        // Each tap appends the reported type and selection flag, so one tap on the first row gives
        // [other true].
        service.showSharePanel(activity, 0, (type, isSelect) -> taps.add(type + " " + isSelect));

        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue("showSharePanel's panel showing", panel != null && panel.isShowing());
        RecyclerView list = panel.findViewById(R.id.shareRecyclerViewId);
        assertEquals("the panel's platforms", 1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = firstRow(list);
        assertEquals("the platform's name", activity.getString(R.string.shareLabelRes),
                ((TextView) row.itemView.findViewById(R.id.titleViewId)).getText().toString());
        row.itemView.performClick();
        assertEquals("the panel's callback", "[other true]", taps.toString());
    }

    @Test
    public void aShareToTheVideoAppIsRefusedWhileItIsNotInstalled() {
        // The lookup is by the interface's class name; the instanceof check confirms that it
        // resolves to TiktokShareServiceImpl.
        Object service = MicroServiceManager.getInstance().findServiceByInterface(RNInternationalShareService.class.getName());
        assertTrue("findServiceByInterface(RNInternationalShareService) gave " + service,
                service instanceof TiktokShareServiceImpl);
        AppCompatActivity activity = startActivity();

        InternationalShareInfo info = new InternationalShareInfo();
        info.platformType = "tiktok";
        info.targetUrl = "/sdcard/DCIM/clip.mp4";
        List<String> answers = new ArrayList<>();
        ((RNInternationalShareService) service).shareInternational(activity, info, (code, message) -> answers.add(code + " " + message));

        // Exactly one answer is expected: code 2 with the not-installed text. No intent may have
        // been started for the share.
        assertEquals("shareInternational's answers", 1, answers.size());
        assertEquals("shareInternational's answer", "2 " + activity.getString(R.string.notInstalledMessage), answers.get(0));
        assertNull("an activity started for the share", shadowOf(activity).getNextStartedActivity());
    }
}
