package com.zenlanex.smart.gzlminiapp.core.bean;

import java.io.Serializable;

/**
 * The "skeletonDrawing" entry of a mini app's window or page config: the placeholder drawing shown
 * while a page loads. The container only carries it from the window config to a page that has
 * none, so it holds no fields of its own.
 */
public class GZLSkeletonDrawingBean implements Serializable {
}
