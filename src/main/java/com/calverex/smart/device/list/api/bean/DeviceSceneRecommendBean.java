/*
 * Carries one scene recommendation tied to a device: the device and scene ids, a display name, and
 * optional library, source, background, jump and icon details. Three constructors chain from the
 * smallest to the largest. Each delegates to the previous one and then fills its extra fields, so
 * any field a shorter constructor omits stays null. All fields can also be changed later through
 * setters, and toString prints every field.
 */
package com.calverex.smart.device.list.api.bean;

import androidx.annotation.NonNull;

/**
 * @description 场景推荐
 */
public class DeviceSceneRecommendBean {
    /**
     * devId, sceneId and name are the only fields every constructor fills; the rest are optional.
     */
    private String devId;
    private String sceneId;
    private String name;
    private String libraryId;
    private String recommendSource;
    private String background;
    private String jumpType;
    private String jumpUrl;
    private String iconUrl;
    private String iconTitle;

    /**
     * Minimal form: every field after name, including both icon fields, remains null.
     */
    public DeviceSceneRecommendBean(String devId, String sceneId, String name) {
        this.devId = devId;
        this.sceneId = sceneId;
        this.name = name;
    }

    /**
     * Delegates the three identifying fields to the minimal constructor first, then sets the five
     * display and navigation fields. iconUrl and iconTitle stay null.
     */
    public DeviceSceneRecommendBean(String devId, String sceneId, String name, String libraryId,
                                    String recommendSource, String background, String jumpType,
                                    String jumpUrl) {
        this(devId, sceneId, name);
        this.libraryId = libraryId;
        this.recommendSource = recommendSource;
        this.background = background;
        this.jumpType = jumpType;
        this.jumpUrl = jumpUrl;
    }

    /**
     * Full form: reuses the eight-argument constructor and adds only the two icon fields, so the
     * argument order must match that constructor's.
     */
    public DeviceSceneRecommendBean(String devId, String sceneId, String name, String libraryId,
                                    String recommendSource, String background, String jumpType,
                                    String jumpUrl, String iconUrl, String iconTitle) {
        this(devId, sceneId, name, libraryId, recommendSource, background, jumpType, jumpUrl);
        this.iconUrl = iconUrl;
        this.iconTitle = iconTitle;
    }


    public String getBackground() {
        return background;
    }

    public String getDevId() {
        return devId;
    }

    public String getIconTitle() {
        return iconTitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getLibraryId() {
        return libraryId;
    }

    public String getName() {
        return name;
    }

    public String getRecommendSource() {
        return recommendSource;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setIconTitle(String iconTitle) {
        this.iconTitle = iconTitle;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLibraryId(String libraryId) {
        this.libraryId = libraryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecommendSource(String recommendSource) {
        this.recommendSource = recommendSource;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * Lists all ten fields in declaration order. String concatenation renders a null field as the
     * text null inside the quotes.
     */
    @NonNull
    @Override
    public String toString() {
        return "DeviceSceneRecommendBean{" +
                "devId='" + devId + '\'' +
                ", sceneId='" + sceneId + '\'' +
                ", name='" + name + '\'' +
                ", libraryId='" + libraryId + '\'' +
                ", recommendSource='" + recommendSource + '\'' +
                ", background='" + background + '\'' +
                ", jumpType='" + jumpType + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", iconTitle='" + iconTitle + '\'' +
                '}';
    }
}
