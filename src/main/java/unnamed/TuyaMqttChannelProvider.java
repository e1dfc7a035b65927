package unnamed;

import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.home.sdk.ThingHomeSdk;

/** The MQTT channel that the panels' modules listen on and send through: the device plug-in's. */
public final class TuyaMqttChannelProvider {

    private TuyaMqttChannelProvider() {
    }

    /** The device plug-in's channel; null when the plug-in is absent. */
    public static IThingMqttChannel getInstance() {
        return ThingHomeSdk.getMqttChannelInstance();
    }
}
