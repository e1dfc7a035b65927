// Stand-in for the GPU image filter library that the app bundles (a renderer: no OpenGL on this machine): the image comes back unfiltered.
package com.calverex.smart.ai.image.gpu.filter;

public class GPUImageColorMatrixFilter extends GPUImageFilter {
    /** Sets the 4x4 colour matrix. */
    public void w(float[] colorMatrix) {
    }
}
