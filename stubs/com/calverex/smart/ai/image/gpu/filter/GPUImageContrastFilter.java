// Stand-in for the GPU image filter library that the app bundles (a renderer: no OpenGL on this machine): the image comes back unfiltered.
package com.calverex.smart.ai.image.gpu.filter;

public class GPUImageContrastFilter extends GPUImageFilter {
    /** A filter of the given contrast. */
    public GPUImageContrastFilter(float contrast) {
    }
}
