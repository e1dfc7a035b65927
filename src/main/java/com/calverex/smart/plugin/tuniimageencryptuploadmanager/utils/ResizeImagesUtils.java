/*
 * An empty class marked deprecated, with no members.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils;

@Deprecated
public class ResizeImagesUtils {
}
