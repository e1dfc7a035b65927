/*
 * Marker interface for object detection plug-in events, declaring no members.
 */
package com.calverex.smart.plugin.tuniobjectdetectionmanager;

public interface ITUNIObjectDetectionManagerEvent {
}
