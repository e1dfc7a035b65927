package com.calverex.smart.transcode.filter.video;

/**
 * The filter of the mosaic effect type. Its own shading is in no file; it draws the magnifier
 * over the detected object.
 */
public class MagnifyingMosaicRenderFilter extends MagnifyingGlassRenderFilter {
}
