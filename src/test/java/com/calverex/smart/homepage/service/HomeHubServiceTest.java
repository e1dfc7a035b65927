/*
 * Registers fake entries on the process-wide hub service, shows the "homepage_room_add" hub from
 * an anchor button, and reads the shared clicks list to tell which entries ran and by which path.
 * Each fake entry's listener records its id, with "@anchor" added when it gets a view, so the list
 * shows whether an entry ran straight from the anchor or from a popup row. The hub is cleared
 * before and after the test because the service is shared, and entries left from elsewhere would
 * change the counts.
 */
package com.calverex.smart.homepage.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.homepage.AbsHomeHubService;
import com.calverex.smart.homepage.IHomeHubItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * The home's add menu hub, which the scene tab's add button shows ("homepage_room_add"): entries
 * registered under the hub's name, a repeated id kept once, disabled entries left out, a single
 * entry run at once from the anchor, two or more listed in a popup whose rows run them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeHubServiceTest {

    /**
     * Builds an entry whose id serves as both its name and its unique id, so registering the same
     * id twice is the repeat the hub must collapse.
     */
    private static IHomeHubItem item(String id, boolean enabled, List<String> clicks) {
        return new IHomeHubItem() {
            @Override
            public View.OnClickListener getClickListener() {
                // The assertions show that a direct run passes a non-null view
                // ("add_device@anchor") and a popup row passes none ("add_room").
                return v -> clicks.add(id + (v == null ? "" : "@anchor"));
            }

            @Override
            public int getIcon() {
                return android.R.drawable.ic_menu_add;
            }

            @Override
            public String getName() {
                return id;
            }

            @Override
            public int getTintColor(Context context) {
                return 0;
            }

            @Override
            public boolean isEnabled() {
                return enabled;
            }

            @Override
            public String uniqueId() {
                return id;
            }
        };
    }

    @Test
    public void aHubsEntriesRunFromTheAnchorOrFromItsPopup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button anchor = new Button(activity);
        activity.setContentView(anchor);
        AbsHomeHubService hub = MicroContext.getService(AbsHomeHubService.class.getName());
        assertNotNull(hub);
        List<String> clicks = new ArrayList<>();
        hub.clearHubItems();
        hub.registerHubItem("homepage_room_add", item("add_device", true, clicks));
        hub.registerHubItem("homepage_room_add", item("add_device", true, clicks));
        // A disabled entry, so it must be counted neither for the direct run nor among the popup
        // rows.
        hub.registerHubItem("homepage_room_add", item("add_scene", false, clicks));
        // Registered under another hub name, so it must never appear when "homepage_room_add" is
        // shown.
        hub.registerHubItem("homepage_more", item("manage", true, clicks));

        // Only add_device counts here (kept once, add_scene disabled), so it runs at once and no
        // popup opens.
        hub.showHubItems(activity, "homepage_room_add", anchor);
        assertEquals(List.of("add_device@anchor"), clicks);

        // two entries: a popup lists them, and a tap on a row closes it and runs that entry
        hub.registerHubItem("homepage_room_add", item("add_room", true, clicks));
        hub.showHubItems(activity, "homepage_room_add", anchor);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        // The popup's content has not been laid out yet; measuring and laying it out makes the
        // list create its row views, so getChildAt can return a row.
        content.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        RecyclerView rows = content.findViewById(com.calverex.smart.uicommoncomponents.R.id.I);
        // The rows are add_device and add_room: the repeat stays out, and so does the disabled
        // add_scene.
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 1 is add_room, the later registration, which the final list confirms.
        rows.getChildAt(1).performClick();
        assertFalse(popup.isShowing());
        assertEquals(List.of("add_device@anchor", "add_room"), clicks);

        // a hub taken away shows nothing
        hub.unregisterHubItem("homepage_room_add");
        hub.showHubItems(activity, "homepage_room_add", anchor);
        // Still two clicks, so nothing ran after the hub was unregistered.
        assertEquals(2, clicks.size());
        hub.clearHubItems();
    }
}
