/*
 * Feeds resolved-service events straight into the NSD helper singleton, with no real network
 * search, and checks which ones reach a registered listener. The listener is a method reference
 * that adds to found, so found.size() counts the deliveries. tearDown stops the helper, so its
 * listeners do not carry over into other tests.
 */
package com.calverex.sdk.matter;

import static org.junit.Assert.assertEquals;

import com.calverex.sdk.matter.api.IHostAddressListener;
import com.calverex.sdk.matter.discover.NsdManagerHelper;
import com.calverex.smart.sdk.bean.MatterDiscoveryInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Matter network search (NsdManagerHelper, as the activator drives it): a resolved
 * commissionable node reaches the listeners with what its TXT record says; other service types and
 * records without a discriminator do not, and stop() drops the listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class MatterNsdDiscoveryTest {

    private final List<MatterDiscoveryInfo> found = new ArrayList<>();
    private final IHostAddressListener listener = found::add;

    @After
    public void tearDown() {
        NsdManagerHelper.INSTANCE.stop();
    }

    @Test
    public void aResolvedCommissionableNodeReachesTheListener() {
        NsdManagerHelper.INSTANCE.start(NsdManagerHelper.SERVICE_TYPE_MATTER);
        NsdManagerHelper.INSTANCE.addListener(listener);
        Map<String, byte[]> txt = new HashMap<>();
        txt.put("D", "3840".getBytes(StandardCharsets.UTF_8));
        txt.put("VP", "65521+32769".getBytes(StandardCharsets.UTF_8));
        txt.put("CM", "2".getBytes(StandardCharsets.UTF_8));
        // The TXT data is valid, but the service type is the mesh one rather than Matter's, so
        // this event must be ignored.
        NsdManagerHelper.INSTANCE.handleServiceResolve("A1B2", "_meshcop._udp.", "host", "192.168.1.9", 49154, txt, 0, 0);
        Map<String, byte[]> noDiscriminator = new HashMap<>(txt);
        noDiscriminator.remove("D");
        // The service type is right, but the record has no D key, so it must be ignored too.
        NsdManagerHelper.INSTANCE.handleServiceResolve("C3D4", "_matterc._udp.", "host", "192.168.1.8", 5540, noDiscriminator, 0, 0);
        assertEquals("a mesh service or a record with no discriminator", 0, found.size());

        // This event is delivered once. D is read as the discriminator, VP is split at the plus
        // sign into vendor and product ids, and CM 2 sets the enhanced method flag.
        NsdManagerHelper.INSTANCE.handleServiceResolve("A1B2", "_matterc._udp.", "host", "192.168.1.9", 5540, txt, 0, 0);
        assertEquals(1, found.size());
        MatterDiscoveryInfo info = found.get(0);
        assertEquals("192.168.1.9:5540", info.ipAddress + ":" + info.port);
        assertEquals(3840, info.discriminator);
        assertEquals(65521, info.vendorId);
        assertEquals(32769, info.productId);
        assertEquals("CM 2 is the enhanced commissioning method", true, info.isEnhanceCommissioningMethod());

        NsdManagerHelper.INSTANCE.stop();
        // After stop() a matching event is no longer delivered, so the count stays at one.
        NsdManagerHelper.INSTANCE.handleServiceResolve("A1B2", "_matterc._udp.", "host", "192.168.1.9", 5540, txt, 0, 0);
        assertEquals("after stop()", 1, found.size());
    }
}
