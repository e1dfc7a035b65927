/*
 * Provides MQTT messages by looking up the numeric key in a named resource bundle. A generic text
 * is returned when a key has no entry.
 */
package com.tuya.smart.mqttclient.mqttv3.internal;

import org.eclipse.paho.client.mqttv3.internal.MessageCatalog;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ResourceBundleCatalog extends MessageCatalog {
	public ResourceBundle bundle;

	public ResourceBundleCatalog() {
		// getBundle throws MissingResourceException if the bundle cannot be found, so construction
		// fails in that case.
		bundle = ResourceBundle.getBundle("com.tuya.smart.mqttclient.mqttv3.internal.nls.messages");
	}

	@Override
	public String getLocalizedMessage(int key){
		try
		{
			// The key is looked up as its decimal string, for example 32103 as "32103", and a
			// missing entry falls back to "MqttException".
			return bundle.getString(Integer.toString(key));
		}
		catch (MissingResourceException ex)
		{
			return "MqttException";
		}
	}

}
