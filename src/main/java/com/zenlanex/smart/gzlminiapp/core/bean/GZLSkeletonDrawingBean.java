package com.zenlanex.smart.gzlminiapp.core.bean;

import java.io.Serializable;

/**
 * The "skeletonDrawing" entry of a mini app's window or page config: the placeholder drawing shown
 * while a page loads (carried from the window config to a page that has none): its file in the
 * mini app's package, where it sits on the page ("top" or "center"), its kind ("lottie" or a plain
 * image) and its size.
 */
public class GZLSkeletonDrawingBean implements Serializable {
    private String assets;
    private String position;
    private String type;
    private String size;

    public String getAssets() {
        return assets;
    }

    public void setAssets(String assets) {
        this.assets = assets;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
