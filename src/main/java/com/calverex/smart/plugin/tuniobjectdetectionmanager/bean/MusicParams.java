/*
 * Request bean that pairs a music URL with a file path.
 */
package com.calverex.smart.plugin.tuniobjectdetectionmanager.bean;

import androidx.annotation.NonNull;

public class MusicParams {
    @NonNull
    public String musicUrl;
    @NonNull
    public String musicPath;
}
