package unnamed;

import com.calverex.smart.sdk.ThingBaseSdk;

import java.lang.reflect.Method;

import de.greenrobot.event.EventBus;

/**
 * Registers a page on the SDK's event bus when it has event handlers (public onEvent methods), as
 * the bus refuses a subscriber without any, and takes it off again.
 */
public class EventBusHelper {
    public static void register(Object subscriber) {
        EventBus bus = ThingBaseSdk.getEventBus();
        if (hasHandlers(subscriber) && !bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus bus = ThingBaseSdk.getEventBus();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    private static boolean hasHandlers(Object subscriber) {
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.getName().startsWith("onEvent") && method.getParameterTypes().length == 1) {
                return true;
            }
        }
        return false;
    }
}
