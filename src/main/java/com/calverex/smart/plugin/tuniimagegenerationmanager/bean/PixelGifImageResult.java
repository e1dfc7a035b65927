/*
 * Plain holder pairing an image path string with a Boolean success flag.
 */
package com.calverex.smart.plugin.tuniimagegenerationmanager.bean;

import androidx.annotation.NonNull;

public class PixelGifImageResult {
    @NonNull
    public String imagePath;
    @NonNull
    public Boolean success;
}
