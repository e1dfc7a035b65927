// Stand-in for the GPU image filter library that the app bundles (a renderer: no OpenGL on this machine): the image comes back unfiltered.
package com.calverex.smart.ai.image.gpu.filter;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters = new ArrayList<>();

    /** Adds a filter; the group runs its filters in the order they were added. */
    public void w(GPUImageFilter filter) {
        filters.add(filter);
    }
}
