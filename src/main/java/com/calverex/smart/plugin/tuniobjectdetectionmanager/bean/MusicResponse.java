/*
 * Response bean that carries a single music file path.
 */
package com.calverex.smart.plugin.tuniobjectdetectionmanager.bean;

import androidx.annotation.NonNull;

public class MusicResponse {
    @NonNull
    public String musicPath;
}
