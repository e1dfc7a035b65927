/*
 * Empty marker interface the image picker module implements, declaring no methods.
 */
package com.tuya.smart.rnplugin.tyrctmultiimagepickermanager;

public interface ITYRCTMultiImagePickerManagerSpec {}
