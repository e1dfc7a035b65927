/*
 * Recorder proxy type; it declares no methods.
 */
package com.calverex.smart.plugin.tunirecordingmanager.proxy;

public interface IRecordProxy {
}
