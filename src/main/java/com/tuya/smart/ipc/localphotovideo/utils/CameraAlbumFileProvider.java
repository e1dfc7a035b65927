/*
 * Extends FileProvider and adds nothing, so all behavior comes from FileProvider.
 */
package com.tuya.smart.ipc.localphotovideo.utils;

import androidx.core.content.FileProvider;

public class CameraAlbumFileProvider extends FileProvider {
}
