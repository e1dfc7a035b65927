/*
 * Fetches the QUIC plugin through PluginManager and checks its fallback. initEngine returns false,
 * and a request through the manager calls only downgradeToOkhttp on the callback, with no failure
 * or response method. The callback records each method it hears in a list, so the exact list shows
 * which method ran and that it ran once. clear runs in finally, so the manager's state does not
 * carry into other tests.
 */
package com.calverex.smart.android.network.quic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.network.quic.request.ThingQuicRequestBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;
import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class ThingQuicPluginTest {

    @Test
    public void withoutACronetProviderTheEngineIsNotMadeAndARequestGoesBackToOkHttp() {
        IThingQuicPlugin plugin = PluginManager.service(IThingQuicPlugin.class);
        // The message includes the returned plugin, so a wrong registration shows which object
        // came back.
        assertTrue("PluginManager.service(IThingQuicPlugin): " + plugin, plugin instanceof ThingQuicPlugin);
        IFenriRaQuicManager manager = plugin.getFenriRaQuicManager();
        try {
            assertFalse("initEngine: no Cronet provider but the fallback",
                    manager.initEngine(RuntimeEnvironment.getApplication(), "a1.example.com", Dns.SYSTEM, null));
            List<String> heard = new ArrayList<>();
            // An empty builder is enough, because the assertion below expects the request to be
            // handed back instead of answered.
            manager.request(new ThingQuicRequestBuilder.Builder(), new SimpleResponseCallback() {
                @Override
                public void handlingFailed(String throwable, String url) {
                    heard.add("handlingFailed");
                }

                @Override
                public void failed(String throwable, String isReRequest) {
                    heard.add("failed");
                }

                @Override
                public void downgradeToOkhttp() {
                    heard.add("downgrade");
                }

                @Override
                public void handlingResponse(int httpCode, String trustedHost, HttpUrl url) {
                    heard.add("response " + httpCode);
                }
            });
            assertEquals("request: handed back to OkHttp", List.of("downgrade"), heard);
        } finally {
            manager.clear();
        }
    }
}
