package com.calverex.smart.bluet.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.singleble.gw.api.BleGatewayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The BLE gateway service (the near-unlock gateway manager asks it to take a lock off its gateway)
 * is in the services table; the gateway is reached over the radio, which can't be had, so the
 * request fails.
 */
@RunWith(RobolectricTestRunner.class)
public class BleGatewayServiceTest {

    @Test
    public void aGatewayRequestFailsWithNoRadio() {
        BleGatewayService service = MicroContext.findServiceByInterface(BleGatewayService.class.getName());
        assertTrue(service instanceof BleGatewayServiceImpl);
        final List<String> codes = new ArrayList<>();
        HashMap<String, Object> args = new HashMap<>();
        args.put("key_nodeId_list", "[\"0a\"]");
        service.sendRequestAsync("gw-1", args, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                codes.add(code);
            }

            @Override
            public void onSuccess() {
                codes.add("ok");
            }
        });
        assertEquals(1, codes.size());
        assertEquals("BLE_GATEWAY_NOT_CONNECTED", codes.get(0));
    }
}
