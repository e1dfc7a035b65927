/*
 * Download result giving the saved path and a second path in thingfilePath.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class DownloadVideoSuccessModel {
    @NonNull
    public String path;

    @NonNull
    public String thingfilePath;
}
