/*
 * Declares no members, so implementing it requires no methods.
 */
package com.calverex.smart.plugin.tunimqttmanager;

public interface ITUNIMQTTManagerEvent {
}
