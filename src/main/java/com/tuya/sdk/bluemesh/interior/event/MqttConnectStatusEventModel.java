package com.tuya.sdk.bluemesh.interior.event;

/** The MQTT link came up or went down. */
public class MqttConnectStatusEventModel {
    private final boolean connect;

    public MqttConnectStatusEventModel(boolean connect) {
        this.connect = connect;
    }

    public boolean isConnect() {
        return connect;
    }
}
