/*
 * Empty interface for the recording plug-in; it declares no calls.
 */
package com.calverex.smart.plugin.tunirecordingmanager;

public interface ITUNIRecordingManagerSpec {
}
