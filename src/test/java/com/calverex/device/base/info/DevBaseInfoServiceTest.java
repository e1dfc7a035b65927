/*
 * Gets the base info service through MicroContext and checks that it is DevBaseInfoService. It
 * registers one listener twice and sends two room moves. The first move should reach the listener
 * exactly once. After a single unregister, the second move should reach nobody.
 */
package com.calverex.device.base.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calverex.device.base.info.api.AbsDevBaseInfoService;
import com.calverex.device.base.info.api.bean.PositionChangedModel;
import com.calverex.device.base.info.api.callback.IPositionChangedListener;
import com.calverex.smart.api.MicroContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A device moved to another room is told to the screens that show its room, until they leave. */
@RunWith(RobolectricTestRunner.class)
public class DevBaseInfoServiceTest {

    @Test
    public void aMoveReachesTheRegisteredListenersOnly() {
        AbsDevBaseInfoService service = MicroContext.getService(AbsDevBaseInfoService.class.getName());
        assertTrue(service instanceof DevBaseInfoService);

        List<String> rooms = new ArrayList<>();
        // Records each move as "devId:roomName" so both fields are checked in one string.
        IPositionChangedListener listener = model -> rooms.add(model.getDevId() + ":" + model.getRoomName());
        service.registerPositionChangedListener(listener);
        // The second registration of the same listener must not cause a second delivery.
        service.registerPositionChangedListener(listener);
        service.updatePositionChanged(new PositionChangedModel("dev1", "Kitchen", 7L));
        // A single entry shows that the duplicate registration did not double the delivery.
        assertEquals(List.of("dev1:Kitchen"), rooms);

        // One unregister is enough even after two registrations.
        service.unregisterPositionChangedListener(listener);
        service.updatePositionChanged(new PositionChangedModel("dev1", "Hall", 7L));
        assertEquals(1, rooms.size());
    }
}
