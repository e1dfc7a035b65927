package com.calverex.netaudit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.calverex.netaudit.event.EventInfoCollector;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.android.network.audit.api.AbsWebRouteInfoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The network audit's web route service, as the registry gives it to a web page: the pages' URLs are
 * kept, and a device panel opened after them carries them, oldest first, in its audit event.
 */
@RunWith(RobolectricTestRunner.class)
public class WebRouteInfoServiceTest {

    /** A device panel screen, as the audit tells panels by name. */
    public static class TestPanelActivity extends Activity {
    }

    @Test
    public void aPanelOpenedAfterWebPagesCarriesTheirUrls() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        AbsWebRouteInfoService service = (AbsWebRouteInfoService) MicroContext.getService(AbsWebRouteInfoService.class.getName());
        service.routeUrl("https://web1.example.org/a");
        service.routeUrl("file:///local/page");
        service.routeUrl("https://web2.example.org/b");

        Intent intent = new Intent().putExtra("uiid", "ui1");
        Activity panel = Robolectric.buildActivity(TestPanelActivity.class, intent).get();
        EventInfoCollector.getInstance().onPageEnter(panel);

        assertEquals("https://web1.example.org/a/https://web2.example.org/b",
                EventInfoCollector.getInstance().buildEvent().panelInfo.Uri);
    }
}
