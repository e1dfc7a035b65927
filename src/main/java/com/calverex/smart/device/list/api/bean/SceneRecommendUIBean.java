/*
 * Holds the data for one smart scene recommendation shown in the UI: scene id, name, library and
 * source fields, background, jump target and icon. It has the same fields as
 * DeviceSceneRecommendBean minus the device id, but it is built empty and filled through setters.
 * It travels through Java serialization or an Android Parcel. The parcel form writes the nine
 * strings in a fixed order, and readFromParcel reads them back in that order.
 */
package com.calverex.smart.device.list.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * @description 智能推荐数据实体
 */
public class SceneRecommendUIBean implements Serializable, Parcelable {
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
     * Every field starts null until its setter runs.
     */
    public SceneRecommendUIBean() {

    }

    public String getBackground() {
        return background;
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

    @NonNull
    @Override
    public String toString() {
        return "SceneRecommendUIBean{" +
                "sceneId='" + sceneId + '\'' +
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

    /**
     * CREATOR is the static field the Android Parcel framework looks up to rebuild instances. Its
     * createFromParcel uses the protected Parcel constructor.
     */
    public static final Creator<SceneRecommendUIBean> CREATOR = new Creator<SceneRecommendUIBean>() {
        @Override
        public SceneRecommendUIBean createFromParcel(Parcel in) {
            return new SceneRecommendUIBean(in);
        }

        @Override
        public SceneRecommendUIBean[] newArray(int size) {
            return new SceneRecommendUIBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here and the read order in readFromParcel must stay identical. A new field
     * must be added to both at the same position, or every later field shifts into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sceneId);
        dest.writeString(name);
        dest.writeString(libraryId);
        dest.writeString(recommendSource);
        dest.writeString(background);
        dest.writeString(jumpType);
        dest.writeString(jumpUrl);
        dest.writeString(iconUrl);
        dest.writeString(iconTitle);
    }

    /**
     * Delegates to readFromParcel so the parcel layout is read in only one place.
     */
    protected SceneRecommendUIBean(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Public, so an existing instance can be refilled from a parcel. It overwrites all nine
     * fields, each with null if the parcel held null at that position.
     */
    public void readFromParcel(Parcel in) {
        this.sceneId = in.readString();
        this.name = in.readString();
        this.libraryId = in.readString();
        this.recommendSource = in.readString();
        this.background = in.readString();
        this.jumpType = in.readString();
        this.jumpUrl = in.readString();
        this.iconUrl = in.readString();
        this.iconTitle = in.readString();
    }
}
