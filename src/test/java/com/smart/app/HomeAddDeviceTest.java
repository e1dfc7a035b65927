package com.smart.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ActivatorResources;

/**
 * The home screen's "+": signed in to a home with two devices, a tap on the header's add button
 * (its add-device anchor, which runs the home's "home_go_to_add_device" block) opens the add-device
 * entrance with the cloud's categories.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeAddDeviceTest {
    UserPath path;

    @Before
    public void start() throws Exception {
        path = UserPath.start();
        ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().clearCategoryCache();
    }

    @After
    public void stop() throws InterruptedException {
        path.stop();
        ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().clearCategoryCache();
    }

    @Test
    public void thePlusOpensTheAddDeviceEntranceWithTheCloudsCategories() throws Exception {
        UserPath.account("lake@example.com", "secret1");
        long homeId = UserPath.home("Lakeside", "Kitchen", "Study");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "lamp1", "name", "Desk lamp", "isOnline", true);
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "plug1", "name", "Kettle plug", "isOnline", true);
        ActivatorEntranceTest.set("thing.m.category.scheme.level.one.set", JSON.parseObject("{\"level1List\":["
                + "{\"level1Code\":\"dj\",\"name\":\"Lighting\"},{\"level1Code\":\"cz\",\"name\":\"Sockets\"}],"
                + "\"defaultLevel2List\":[],\"defaultWglist\":[]}"));
        Activity home = UserPath.launchSignedIn("lake@example.com", "secret1");
        View decor = home.getWindow().getDecorView();
        SignInTest.waitFor(() -> SignInTest.withText(decor, "Lakeside") != null && SignInTest.withText(decor, "Desk lamp") != null);

        UserPath.tap(described(decor, "Add device"));
        Activity entrance = UserPath.open("com.tuya.smart.activator.entrance.activity.ActivatorEntranceActivity");
        ListView categories = entrance.findViewById(ActivatorResources.entrance_category_list);
        SignInTest.waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2);
        assertEquals("Lighting", categories.getAdapter().getItem(0));
        assertEquals("Sockets", categories.getAdapter().getItem(1));
    }

    /** The first shown view under root that a screen reader names so. */
    private static View described(View root, String description) {
        if (root.isShown() && description.contentEquals(String.valueOf(root.getContentDescription()))) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = described(((ViewGroup) root).getChildAt(i), description);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
