/*
 * Checks that the customer service start step is registered among the application start stages,
 * and that running it gives the chat link a push token. The registry resource named by
 * PipeLineManager.REGISTRY is loaded as properties, and its PIPE_LINE_APPLICATION_SYNC entry is
 * searched for the step's class name. The step is then run directly, and the link parameters are
 * rebuilt until the token has arrived or the wait runs out.
 */
package com.smart.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.personal.customer.service.CustomerServicePipeLine;
import com.calverex.smart.personal.customer.service.common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Properties;

/**
 * The online customer service's start step (CustomerServicePipeLine, in the application start stages of
 * thing_pipelines.properties) asks the push service (FcmPushService) for its token, which the
 * customer service chat's link then carries instead of the text "null".
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceStartTest {

    @Test
    public void theStartStepGivesTheChatLinkAPushToken() throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        Properties stages = new Properties();
        // The registry is read from the classpath through the loader that loaded PipeLineManager,
        // and try-with-resources closes the stream.
        try (InputStream in = PipeLineManager.class.getClassLoader().getResourceAsStream(PipeLineManager.REGISTRY)) {
            stages.load(in);
        }
        assertTrue("the application start stage does not name CustomerServicePipeLine",
                stages.getProperty("PIPE_LINE_APPLICATION_SYNC").contains(CustomerServicePipeLine.class.getName()));

        new CustomerServicePipeLine().run();

        String params = Constants.INSTANCE.buildPushParams("u1", "Ann");
        // The token arrives asynchronously, so the parameters are rebuilt every 20 ms, up to 250
        // times (about 5 seconds), until "pushToken=null" is gone.
        for (int i = 0; i < 250 && params.contains("pushToken=null"); i++) {
            Thread.sleep(20);
            params = Constants.INSTANCE.buildPushParams("u1", "Ann");
        }
        assertFalse("CustomerServicePipeLine.run left the chat link without a push token (FcmPushService.fetchToken): "
                + params, params.contains("pushToken=null"));
    }
}
