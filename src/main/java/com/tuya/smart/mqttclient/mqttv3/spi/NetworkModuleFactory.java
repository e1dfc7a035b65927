/*
 * Declares the contract a pluggable network transport provider fulfills: it names the broker URI
 * schemes it handles, checks a broker URI, and builds the Paho network module for a connection.
 */
package com.tuya.smart.mqttclient.mqttv3.spi;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.internal.NetworkModule;

import java.net.URI;
import java.util.Set;

public interface NetworkModuleFactory {
   
    Set<String> getSupportedUriSchemes();

   
    NetworkModule createNetworkModule(URI brokerUri, MqttConnectOptions options, String clientId) throws MqttException;

   
    void validateURI(URI brokerUri) throws IllegalArgumentException;
}
