/*
 * Component service that exposes an MQTT server object to the plugin system; its dependency and
 * init hooks do nothing, and each request for the server delegates to
 * UserInstanceFactory.getInstance.
 */
package com.tuya.sdk.mqtt;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.interior.mqtt.IMqttServer;

public class TuyaMqttPlugin extends AbstractComponentService implements IThingMqttPlugin {

    @Override
    public void dependencies() {

    }

    @Override
    public void init(Application context) {

    }

    @Override
    public IMqttServer getMqttServerInstance() {
        return UserInstanceFactory.getInstance();
    }
}
