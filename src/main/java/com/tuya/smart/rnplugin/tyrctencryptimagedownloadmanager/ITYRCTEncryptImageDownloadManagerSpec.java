/*
 * Declares no methods; the download module below implements it with PermissionListener.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager;

public interface ITYRCTEncryptImageDownloadManagerSpec  {
}
