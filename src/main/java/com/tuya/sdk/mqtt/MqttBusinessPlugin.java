/*
 * Declares a dependency on the user plugin and, during configuration, registers one shared static
 * MQTT plugin instance as the MQTT service; the application-init and execute hooks do nothing.
 */
package com.tuya.sdk.mqtt;

import android.app.Application;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.tuya.smart.interior.api.ITuyaUserPlugin;

public class MqttBusinessPlugin extends PluginManager.HolderPlugin {

    private static final TuyaMqttPlugin plugin = new TuyaMqttPlugin();

    @Override
    public void dependency() {
        dependsOn(ITuyaUserPlugin.class);
    }

    @Override
    public void configure() {
        registerService(IThingMqttPlugin.class, plugin);
    }

    @Override
    public void initApplication(Application application) {
    }

    @Override
    public void execute() {
    }
}
