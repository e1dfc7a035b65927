package com.calverex.smart.homepage.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.homepage.AbsHomeHubService;
import com.calverex.smart.homepage.IHomeHubItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The home's add menu hub, which the scene tab's add button shows ("homepage_room_add"): entries
 * registered under the hub's name, a repeated id kept once, disabled entries left out, and a
 * single entry run at once from the anchor.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeHubServiceTest {

    private static IHomeHubItem item(String id, boolean enabled, List<String> clicks) {
        return new IHomeHubItem() {
            @Override
            public View.OnClickListener getClickListener() {
                return v -> clicks.add(id + (v == null ? "" : "@anchor"));
            }

            @Override
            public int getIcon() {
                return 0;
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
    public void theOnlyEnabledEntryOfAHubRunsFromTheAnchor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button anchor = new Button(activity);
        activity.setContentView(anchor);
        AbsHomeHubService hub = MicroContext.getService(AbsHomeHubService.class.getName());
        assertNotNull(hub);
        List<String> clicks = new ArrayList<>();
        hub.clearHubItems();
        hub.registerHubItem("homepage_room_add", item("add_device", true, clicks));
        hub.registerHubItem("homepage_room_add", item("add_device", true, clicks));
        hub.registerHubItem("homepage_room_add", item("add_scene", false, clicks));
        hub.registerHubItem("homepage_more", item("manage", true, clicks));

        hub.showHubItems(activity, "homepage_room_add", anchor);
        assertEquals(List.of("add_device@anchor"), clicks);

        // a hub taken away shows nothing
        hub.unregisterHubItem("homepage_room_add");
        hub.showHubItems(activity, "homepage_room_add", anchor);
        assertEquals(1, clicks.size());
        hub.clearHubItems();
    }
}
