/*
 * Holds one scene or automation as plain properties. SceneAndAutoModel fills a list of these
 * through ScenePanelUtils and serializes it with fastjson, so the getter names become the JSON
 * keys handed to React Native. @Keep stops code shrinking from removing or renaming these
 * accessors, which would change those keys.
 */
package com.calverex.smart.rnplugin.trctscenepanelmanager;

import androidx.annotation.Keep;

import com.calverex.smart.rnplugin.trctscenepanelmanager.utils.SceneIcon;

import java.util.List;

@Keep
public class SceneAndAutoBean {
    private String background;

    private String displayColor;

    private String displayIcon;

    private String id;

    private String name;

    /**
     * Stored as given by the setter, so the bean shares the caller's list; it is null until set.
     */
    private List<SceneIcon> sceneIcons;
    /**
     * Defaults to false when never set.
     */
    private boolean enabled;

    public String getBackground() {
        return this.background;
    }

    public String getDisplayColor() {
        return this.displayColor;
    }

    public String getDisplayIcon() {
        return this.displayIcon;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public List<SceneIcon> getSceneIcons() {
        return this.sceneIcons;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setDisplayColor(String displayColor) {
        this.displayColor = displayColor;
    }

    public void setDisplayIcon(String displayIcon) {
        this.displayIcon = displayIcon;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSceneIcons(List<SceneIcon> sceneIcons) {
        this.sceneIcons = sceneIcons;
    }
}
