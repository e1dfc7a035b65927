/*
 * Holds one function-page entry as five strings and passes it between Android components as a
 * Parcelable. writeToParcel writes appId, entryCode, version, strategy and versionType in that
 * order, and the parcel constructor, reached through CREATOR, reads them back in the same order.
 * The public no-argument constructor and the setters let an instance be filled one field at a
 * time.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a mini app's "functionalPages" config: the function app that a page path opens
 * (its appId or entryCode), the version to load, how it loads ("lazyload") and its version type
 * ("preview" for a debug build).
 */
public class FunctionalPageConfigBean implements Parcelable {

    private String appId;
    private String entryCode;
    private String version;
    private String strategy;
    private String versionType;

    public FunctionalPageConfigBean() {
    }

    /**
     * Must read exactly five strings in writeToParcel's order. An added field needs a matching
     * read and write at the same position, or every later field takes a wrong value.
     */
    protected FunctionalPageConfigBean(Parcel in) {
        appId = in.readString();
        entryCode = in.readString();
        version = in.readString();
        strategy = in.readString();
        versionType = in.readString();
    }

    /**
     * Android looks up this field under this exact name when it reads the object from a Parcel.
     */
    public static final Creator<FunctionalPageConfigBean> CREATOR = new Creator<FunctionalPageConfigBean>() {
        @Override
        public FunctionalPageConfigBean createFromParcel(Parcel in) {
            return new FunctionalPageConfigBean(in);
        }

        @Override
        public FunctionalPageConfigBean[] newArray(int size) {
            return new FunctionalPageConfigBean[size];
        }
    };

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getEntryCode() {
        return entryCode;
    }

    public void setEntryCode(String entryCode) {
        this.entryCode = entryCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public String getVersionType() {
        return versionType;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }

    /**
     * Zero, because the parcel carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(entryCode);
        dest.writeString(version);
        dest.writeString(strategy);
        dest.writeString(versionType);
    }
}
