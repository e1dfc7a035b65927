/*
 * Marker interface that the upload bridge module implements, declaring no methods.
 */
package com.tuya.smart.rnplugin.tyrctfilemanager;

public interface ITYRCTFileManagerSpec{
}
