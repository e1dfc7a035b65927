/*
 * Holds one music rhythm entry: its ids, name, icon URLs and display settings, with the rhythm
 * settings nested in a ThingLightSceneMusicParam.
 */
package com.calverex.light.android.scene.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ThingLightSceneMusicItem implements Serializable {

    private String musicIconUrl;
    private String musicLibraryIconUrl;
    /**
     * id and libraryId are separate long values, and nothing here ties one to the other.
     */
    private long id;
    /**
     * nameRosettaKey is held beside name as a separate String; this class does not turn one into
     * the other.
     */
    private String nameRosettaKey;
    /**
     * musicIconDisplayType is an int while musicIconDisplaySize is a String, so the two display
     * settings arrive in different forms.
     */
    private int musicIconDisplayType;
    private String musicIconDisplaySize;
    /**
     * getParam and setParam share the nested object reference rather than copying it, so edits
     * made through the returned param change this item; param is null until set.
     */
    private ThingLightSceneMusicParam param;
    /**
     * gmtModified and gmtCreate are raw long values; no conversion or comparison between them
     * happens here.
     */
    private long gmtModified;
    private String name;
    private long gmtCreate;
    private long libraryId;

    public String getMusicIconUrl() {
        return musicIconUrl;
    }

    public String getMusicLibraryIconUrl() {
        return musicLibraryIconUrl;
    }

    public long getId() {
        return id;
    }

    public String getNameRosettaKey() {
        return nameRosettaKey;
    }

    public int getMusicIconDisplayType() {
        return musicIconDisplayType;
    }

    public String getMusicIconDisplaySize() {
        return musicIconDisplaySize;
    }

    public ThingLightSceneMusicParam getParam() {
        return param;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public String getName() {
        return name;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public long getLibraryId() {
        return libraryId;
    }

    public void setMusicIconUrl(String musicIconUrl) {
        this.musicIconUrl = musicIconUrl;
    }

    public void setMusicLibraryIconUrl(String musicLibraryIconUrl) {
        this.musicLibraryIconUrl = musicLibraryIconUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNameRosettaKey(String nameRosettaKey) {
        this.nameRosettaKey = nameRosettaKey;
    }

    public void setMusicIconDisplayType(int musicIconDisplayType) {
        this.musicIconDisplayType = musicIconDisplayType;
    }

    public void setMusicIconDisplaySize(String musicIconDisplaySize) {
        this.musicIconDisplaySize = musicIconDisplaySize;
    }

    public void setParam(ThingLightSceneMusicParam param) {
        this.param = param;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setLibraryId(long libraryId) {
        this.libraryId = libraryId;
    }


}
