/*
 * Declares an empty event interface for the image enhance manager plugin.
 */
package com.calverex.smart.plugin.tuniimageenhancemanager;

public interface ITUNIImageEnhanceManagerEvent {
}
