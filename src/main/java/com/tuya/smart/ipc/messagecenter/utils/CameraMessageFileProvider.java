/*
 * Empty FileProvider subclass that inherits all of its behavior and gives the module its own
 * provider class for serving files by content URI.
 */
package com.tuya.smart.ipc.messagecenter.utils;

import androidx.core.content.FileProvider;

public class CameraMessageFileProvider extends FileProvider {

}
