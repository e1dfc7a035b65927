/*
 * Puts a home with two devices into the shared home data manager and makes it current in the
 * relation service. It then opens EchoGuideActivity with a title extra and runs EchoGuidePresenter
 * against a recording view. Each view callback appends a short tag to shown, so the expected
 * string fixes both which callbacks fire and their order. tearDown closes the page and clears the
 * current home and the stored home, because both services outlive a single test.
 */
package com.tuya.smart.personal.base.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.personal.base.view.IEchoGuideView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import unnamed.EchoGuidePresenter;

/**
 * The integrations guide: the page takes its opener's title, and its presenter lists the current
 * home's devices for each integration (none for Echo, which this package doesn't offer).
 */
@RunWith(RobolectricTestRunner.class)
public class EchoGuideTest {
    /**
     * A fixed home id, so tearDown removes exactly the home this test stored.
     */
    private static final long HOME = 9031L;
    /**
     * Kept in a field so tearDown can destroy the activity even after a failed assertion.
     */
    private ActivityController<EchoGuideActivity> page;

    private static AbsRelationService relation() {
        return MicroContext.getService(AbsRelationService.class.getName());
    }

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        // Id 0 with an empty name clears the current home.
        relation().setCurrentHome(0, "");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(HOME);
    }

    /**
     * Only the id and name are set; the names are what the ifttt list shows.
     */
    private static DeviceBean device(String id, String name) {
        DeviceBean device = new DeviceBean();
        device.setDevId(id);
        device.setName(name);
        return device;
    }

    @Test
    public void thePageListsTheHomesDevicesUnderItsOpenersTitle() {
        HomeBean home = new HomeBean();
        home.setHomeId(HOME);
        home.setName("Home");
        List<DeviceBean> devices = new ArrayList<>();
        devices.add(device("lamp1", "Desk lamp"));
        devices.add(device("fan1", "Fan"));
        home.setDeviceList(devices);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(home);
        relation().setCurrentHome(HOME, "Home");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EchoGuideActivity.class);
        // The "Title" extra is what the l1 view must show once the activity is set up.
        intent.putExtra("Title", "Voice guide");
        page = Robolectric.buildActivity(EchoGuideActivity.class, intent).setup();
        TextView title = page.get().findViewById(com.calverex.smart.uispecs.R.id.l1);
        assertEquals("page title from the opener", "Voice guide", title.getText().toString());

        final List<String> shown = new ArrayList<>();
        IEchoGuideView view = new IEchoGuideView() {
            @Override public void updateEchoDevList(String devs) { shown.add("echo list " + devs); }
            @Override public void showEchoEmptyView() { shown.add("echo empty"); }
            @Override public void showEchoListView() { shown.add("echo list"); }
            @Override public void showSupportEchoNumView(int num) { shown.add("echo " + num); }
            @Override public void updateGoogleDevList(String devs) { shown.add("google list " + devs); }
            @Override public void showGoogleEmptyView() { shown.add("google empty"); }
            @Override public void showGoogleListView() { shown.add("google list"); }
            @Override public void showSupportGoogleNumView(int num) { shown.add("google " + num); }
            // Newlines become '|' so a multi-line list fits the one-line expected string: "Desk
            // lamp\nFan" is recorded as Desk lamp|Fan.
            @Override public void updateIftttDevList(String devs) { shown.add("ifttt list " + devs.replace('\n', '|')); }
            @Override public void showIftttEmptyView() { shown.add("ifttt empty"); }
            @Override public void showIftttListView() { shown.add("ifttt list"); }
            @Override public void showSupportIftttNumView(int num) { shown.add("ifttt " + num); }
        };
        // The assert comes right after start() with no looper idling, so every callback it expects
        // must be made during start() itself.
        new EchoGuidePresenter(page.get(), view).start();
        // Each group reports its count first, then its list or empty view. The "echo" and "google"
        // groups get 0 and their empty views. The "ifttt" group gets 2, the two names joined, and
        // then its list view.
        assertEquals("EchoGuidePresenter.start for home " + HOME,
                "[echo 0, echo empty, google 0, google empty, ifttt 2, ifttt list Desk lamp|Fan, ifttt list]",
                shown.toString());
    }
}
