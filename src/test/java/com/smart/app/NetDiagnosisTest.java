/*
 * Drives the network diagnosis screens end to end under Robolectric. A bare host activity launches
 * the start screen, and a click on its diagnosis view must start the going screen and finish the
 * start screen. The going screen gets one endpoint that points at a ServerSocket on a free local
 * port. It is polled until it starts the result screen, whose log text must name that endpoint and
 * its port and must not report a failure. NetDiagnosisConfig's endpoint list is static, so a
 * finally block resets it to empty.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calverex.netdiagnosis.NetDiagnosisConfig;
import com.calverex.netdiagnosis.model.DomainPort;
import com.calverex.netdiagnosis.ui.NetDiagnosisActivity;
import com.calverex.netdiagnosis.ui.NetDiagnosisGoingActivity;
import com.calverex.netdiagnosis.ui.NetDiagnosisResultActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import unnamed.IdRes;

/**
 * Network diagnosis: the start screen's diagnosis button opens the going screen, which checks
 * each configured endpoint (here a socket on this machine) and opens the result screen with the
 * log.
 */
@RunWith(RobolectricTestRunner.class)
public class NetDiagnosisTest {

    @After
    public void tearDown() throws InterruptedException {
        // JUnit runs this after each test, also when the test fails.
        StartApp.closeAll();
    }

    @Test
    public void aDiagnosisChecksTheEndpointsAndShowsItsLog() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The host is only a launcher: the start intent is recorded on its shadow, and
        // getNextStartedActivity takes it off that queue so StartApp.start can bring up the real
        // start screen.
        NetDiagnosisActivity.start(host);
        Activity start = StartApp.start(shadowOf(host).getNextStartedActivity());
        start.findViewById(IdRes.netDiagnosis).performClick();
        Intent going = shadowOf(start).getNextStartedActivity();
        assertEquals(NetDiagnosisGoingActivity.class.getName(), going.getComponent().getClassName());
        assertTrue(start.isFinishing());

        // Port 0 lets the system pick any free port. The socket stays open for the whole try
        // block, so a connect to getLocalPort succeeds through the listen backlog even though
        // accept is never called.
        try (ServerSocket server = new ServerSocket(0)) {
            // The list is set before the going screen is started from its intent, so the check
            // sees exactly this one endpoint.
            NetDiagnosisConfig.setUrls(new DomainPort[]{
                    new DomainPort("127.0.0.1", "API Domain", server.getLocalPort(), false, true, false)});
            Activity diagnosing = StartApp.start(going);
            Intent result = null;
            // Polls up to 100 times at 50 ms each, about 5 seconds. The sleep gives the check time
            // to work, idling the main looper runs what it posted, and the loop stops once the
            // going screen has started another activity.
            for (int i = 0; i < 100 && result == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                result = shadowOf(diagnosing).getNextStartedActivity();
            }
            assertNotNull(result);
            assertEquals(NetDiagnosisResultActivity.class.getName(), result.getComponent().getClassName());
            Activity shown = StartApp.start(result);
            String log = ((TextView) shown.findViewById(IdRes.netDiagnosisLog)).getText().toString();
            // For a port of, say, 40000, the log must contain "API Domain:40000" and "Connect
            // 40000: ". The whole log is the assertion message, so a failure prints it.
            assertTrue(log, log.contains("API Domain:" + server.getLocalPort()));
            assertTrue(log, log.contains("Connect " + server.getLocalPort() + ": "));
            assertTrue(log, !log.contains("failed"));
        } finally {
            // The endpoint list is put back to empty even when an assertion fails, so later tests
            // see no endpoints.
            NetDiagnosisConfig.setUrls(new DomainPort[0]);
        }
    }
}
