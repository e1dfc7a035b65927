/*
 * Parcelable holder for a language key, its JSON content and a version string, so language data
 * can cross a Parcel. Fields are written and read in the fixed order langKey, langContent,
 * version, and both read paths follow that order.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

@Keep
public class I18NData implements Parcelable {

    @Nullable
    private String langKey;
    @Nullable
    private JSONObject langContent;

    private String version;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(langKey);
        // Relies on JSONObject being Serializable; a null content is written as null and read back
        // as null.
        dest.writeSerializable(langContent);
        dest.writeString(version);
    }

    public I18NData() {

    }

    protected I18NData(Parcel in) {
        langKey = in.readString();
        langContent = (JSONObject) in.readSerializable();
        version = in.readString();
    }

    public static final Creator<I18NData> CREATOR = new Creator<I18NData>() {
        @Override
        public I18NData createFromParcel(Parcel in) {
            return new I18NData(in);
        }

        @Override
        public I18NData[] newArray(int size) {
            return new I18NData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public JSONObject getLangContent() {
        return langContent;
    }

    @Nullable
    public String getLangKey() {
        return langKey;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Repeats the constructor's reads on an existing instance, so any change to writeToParcel's
     * order must be made here and in the constructor too.
     */
    public void readFromParcel(Parcel in) {
        langKey = in.readString();
        langContent = (JSONObject) in.readSerializable();
        version = in.readString();
    }

    public void setLangContent(@Nullable JSONObject langContent) {
        this.langContent = langContent;
    }

    public void setLangKey(@Nullable String langKey) {
        this.langKey = langKey;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
