/*
 * Carries one integer progress value for a pets detection progress event.
 */
package com.calverex.smart.plugin.tunipetsdetectionmanager.bean;

import androidx.annotation.NonNull;

public class DetectProgressEvent {
    @NonNull
    public Integer progress;
}
