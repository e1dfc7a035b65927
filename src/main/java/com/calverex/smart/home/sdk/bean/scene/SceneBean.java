package com.calverex.smart.home.sdk.bean.scene;

import com.calverex.smart.scene.model.NormalScene;

import java.io.Serializable;

/**
 * The home SDK's scene: a {@link NormalScene} as the cloud's rule lists send it, with the fields
 * of the recommendation and cover that the older scene screens read.
 */
public class SceneBean extends NormalScene implements Serializable {

    private String code;

    private String background;

    private String hotCount;

    private int recomCoefficient;

    private String recomDescription;

    /** Whether the bean was read from the disk cache instead of the cloud. */
    private boolean cached;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getHotCount() {
        return hotCount;
    }

    public void setHotCount(String hotCount) {
        this.hotCount = hotCount;
    }

    public int getRecomCoefficient() {
        return recomCoefficient;
    }

    public void setRecomCoefficient(int recomCoefficient) {
        this.recomCoefficient = recomCoefficient;
    }

    public String getRecomDescription() {
        return recomDescription;
    }

    public void setRecomDescription(String recomDescription) {
        this.recomDescription = recomDescription;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }
}
