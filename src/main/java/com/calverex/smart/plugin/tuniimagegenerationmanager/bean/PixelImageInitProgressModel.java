/*
 * Carries one boxed Integer progress value as a public non-null field.
 */
package com.calverex.smart.plugin.tuniimagegenerationmanager.bean;

import androidx.annotation.NonNull;

public class PixelImageInitProgressModel {
    @NonNull
    public Integer progress;
}
