/*
 * Reports the local file path of a finished message video download.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class DownloadMessageVideoFinishedModel {

    @NonNull
    public String filePath;
}
