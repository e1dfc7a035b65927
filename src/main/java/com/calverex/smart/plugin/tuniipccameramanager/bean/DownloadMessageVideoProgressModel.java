/*
 * Reports message video download progress as a required boxed integer.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class DownloadMessageVideoProgressModel {

    @NonNull
    public Integer progress;
}
