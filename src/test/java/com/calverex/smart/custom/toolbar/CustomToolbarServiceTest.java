package com.calverex.smart.custom.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.homepage.api.AbsHomeCustomToolbarService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home page's custom toolbar service, as the registry gives it: with no toolbar configured it
 * has no menu, so the home page keeps its own add menu.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomToolbarServiceTest {

    @Test
    public void withNoToolbarConfiguredThereIsNoCustomMenu() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        AbsHomeCustomToolbarService service = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsHomeCustomToolbarService.class.getName());

        assertEquals(0, service.getToolbarMenuId());
        assertFalse(service.isMenuVisible());
        assertFalse(service.A3());
    }
}
