package com.tuya.sdk.device;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.home.sdk.api.IThingServer;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.interior.mqtt.IMqttServer;
import com.tuya.smart.home.sdk.api.ITuyaServer;

/**
 * The server connection that the device plug-ins hand out (getServerInstance): it is up while the
 * MQTT plug-in's server is really connected to the cloud's broker.
 */
public final class ServerProvider implements IThingServer, ITuyaServer {
    private static final ServerProvider INSTANCE = new ServerProvider();

    private ServerProvider() {
    }

    public static ServerProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isServerConnect() {
        IThingMqttPlugin mqttPlugin = PluginManager.service(IThingMqttPlugin.class);
        IMqttServer server = mqttPlugin == null ? null : mqttPlugin.getMqttServerInstance();
        return server != null && server.isRealConnect();
    }
}
