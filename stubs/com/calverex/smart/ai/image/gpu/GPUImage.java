// Stand-in for the GPU image filter library that the app bundles (a renderer: no OpenGL on this machine): the image comes back unfiltered.
package com.calverex.smart.ai.image.gpu;

import android.content.Context;
import android.graphics.Bitmap;

import com.calverex.smart.ai.image.gpu.filter.GPUImageFilter;

public class GPUImage {
    private Bitmap image;

    public GPUImage(Context context) {
    }

    /** Sets the image to filter. */
    public void r(Bitmap bitmap) {
        image = bitmap;
    }

    /** Sets the filter; nothing renders it here. */
    public void q(GPUImageFilter filter) {
    }

    /** The filtered image: the image as it was set. */
    public Bitmap j() {
        return image;
    }
}
