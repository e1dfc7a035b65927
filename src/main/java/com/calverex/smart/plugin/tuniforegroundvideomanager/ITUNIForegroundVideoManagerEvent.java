package com.calverex.smart.plugin.tuniforegroundvideomanager;

/**
 * ITUNIForegroundVideoManagerEvent
 *
 */
public interface ITUNIForegroundVideoManagerEvent {
}
