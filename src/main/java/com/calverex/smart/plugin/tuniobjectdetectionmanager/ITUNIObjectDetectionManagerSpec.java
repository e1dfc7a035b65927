package com.calverex.smart.plugin.tuniobjectdetectionmanager;

/**
 * Declares no methods, so implementing it requires nothing of a class.
 */
public interface ITUNIObjectDetectionManagerSpec {
}
