/*
 * Marker interface that the download bridge module implements, declaring no methods.
 */
package com.tuya.smart.rnplugin.tyrctfiledownloadmanager;

public interface ITYRCTFileDownloadManagerSpec {
}
