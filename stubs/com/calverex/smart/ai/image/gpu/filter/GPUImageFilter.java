// Stand-in for the GPU image filter library that the app bundles (a renderer: no OpenGL on this machine): the image comes back unfiltered.
package com.calverex.smart.ai.image.gpu.filter;

import java.nio.FloatBuffer;

public class GPUImageFilter {
    public GPUImageFilter() {
    }

    /** A filter of the given shaders; nothing compiles them here. */
    public GPUImageFilter(String vertexShader, String fragmentShader) {
    }

    /** The shader program's id: none is linked here. */
    public int d() {
        return 0;
    }

    /** Frees the filter's resources. */
    public void h() {
    }

    /** Draws the texture through the filter: nothing is drawn here. */
    public void i(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
    }

    /** Builds the filter's program. */
    public void k() {
    }

    /** Called once the program is built. */
    public void l() {
    }
}
