/*
 * Declares no fields or methods of its own.
 */
package com.calverex.smart.plugin.tunirecordingmanager.proxy;

public class RecordProxyFactory {
}
