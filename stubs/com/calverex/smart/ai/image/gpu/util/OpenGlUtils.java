// Stand-in for the GPU image filter library's texture helper (a renderer: no OpenGL on this machine).
package com.calverex.smart.ai.image.gpu.util;

import android.graphics.Bitmap;

public class OpenGlUtils {
    /** Uploads the bitmap as a texture and gives its id: no texture is made here, so the id passed in comes back. */
    public static int c(Bitmap bitmap, int usedTextureId, boolean recycle) {
        return usedTextureId;
    }
}
