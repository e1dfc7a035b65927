package com.calverex.smart.apievent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.android.network.stat.ApiEvent;
import com.calverex.smart.api.start.LauncherApplicationAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Properties;

/**
 * The API stat step of the application stage (thing_pipelines.properties): it hooks the API and DNS
 * events only in the four business apps, so this app's start leaves both lists as they were.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiEventPipleLineTest {

    @Test
    public void theTablesStepHooksNothingOutsideTheBusinessApps() throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        Properties table = new Properties();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("thing_pipelines.properties")) {
            table.load(in);
        }
        assertTrue(table.getProperty("PIPE_LINE_APPLICATION_SYNC").contains(ApiEventPipleLine.class.getName()));

        int apiEvents = ApiEvent.getApiEvents().size();
        int dnsEvents = ApiEvent.getDNSStatEvents().size();
        Runnable step = (Runnable) Class.forName(ApiEventPipleLine.class.getName()).getDeclaredConstructor().newInstance();
        step.run();
        assertEquals(apiEvents, ApiEvent.getApiEvents().size());
        assertEquals(dnsEvents, ApiEvent.getDNSStatEvents().size());
        assertTrue(ApiEventPipleLine.getNotStatApis().isEmpty());
    }
}
