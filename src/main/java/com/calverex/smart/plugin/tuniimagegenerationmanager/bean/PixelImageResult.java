/*
 * Plain holder for a result image path and a Boolean success flag, both marked non-null.
 */
package com.calverex.smart.plugin.tuniimagegenerationmanager.bean;

import androidx.annotation.NonNull;

public class PixelImageResult {
    @NonNull
    public String imagePath;
    @NonNull
    public Boolean success;
}
