/*
 * Extends the base source info with a pagePath string and a map from string keys to
 * FunctionalPageConfigBean, parcelled after the base randomNumber and sourcePath. writeToParcel
 * writes pagePath, then the map as a count followed by key and Parcelable value pairs.
 * readFromParcel and the Parcel constructor each read the base fields through the superclass first
 * and then this same sequence.
 */
package com.zenlanex.smart.gzlminiapp.core.bean.offline;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenlanex.smart.gzlminiapp.core.bean.FunctionalPageConfigBean;

import java.util.HashMap;
import java.util.Map;

public class GZLOfflineMiniSourceBean extends GZLOfflineSourceInfoBean {
    private String pagePath;
    /**
     * Null after the no-argument constructor until it is set. After a Parcel round trip it is
     * always a non-null map, possibly empty.
     */
    private Map<String, FunctionalPageConfigBean> functionalPages;

    public GZLOfflineMiniSourceBean() {
    }

    public String getPagePath() {
        return pagePath;
    }

    public Map<String, FunctionalPageConfigBean> getFunctionalPages() {
        return functionalPages;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public void setFunctionalPages(Map<String, FunctionalPageConfigBean> functionalPages) {
        this.functionalPages = functionalPages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.pagePath);
        // A null functionalPages is written like an empty map, as a count of 0.
        Map<String, FunctionalPageConfigBean> pages = this.functionalPages != null
                ? this.functionalPages : new HashMap<String, FunctionalPageConfigBean>();
        dest.writeInt(pages.size());
        for (Map.Entry<String, FunctionalPageConfigBean> entry : pages.entrySet()) {
            dest.writeString(entry.getKey());
            // A null value is allowed and is read back as null under its key.
            dest.writeParcelable(entry.getValue(), flags);
        }
    }

    @Override
    public void readFromParcel(Parcel source) {
        // The superclass must read first because writeToParcel wrote its fields first.
        super.readFromParcel(source);
        this.pagePath = source.readString();
        int functionalPagesSize = source.readInt();
        // For a count of 3 this makes a HashMap sized 3 and reads three key and value pairs. For a
        // count of 0 it leaves an empty map.
        this.functionalPages = new HashMap<>(functionalPagesSize);
        for (int i = 0; i < functionalPagesSize; i++) {
            String key = source.readString();
            FunctionalPageConfigBean value = source.readParcelable(FunctionalPageConfigBean.class.getClassLoader());
            this.functionalPages.put(key, value);
        }
    }

    /**
     * Runs the same sequence as readFromParcel for CREATOR. super(in) consumes randomNumber and
     * sourcePath before pagePath is read.
     */
    protected GZLOfflineMiniSourceBean(Parcel in) {
        super(in);
        this.pagePath = in.readString();
        int functionalPagesSize = in.readInt();
        this.functionalPages = new HashMap<>(functionalPagesSize);
        for (int i = 0; i < functionalPagesSize; i++) {
            String key = in.readString();
            FunctionalPageConfigBean value = in.readParcelable(FunctionalPageConfigBean.class.getClassLoader());
            this.functionalPages.put(key, value);
        }
    }

    public static final Parcelable.Creator<GZLOfflineMiniSourceBean> CREATOR = new Parcelable.Creator<GZLOfflineMiniSourceBean>() {
        @Override
        public GZLOfflineMiniSourceBean createFromParcel(Parcel source) {
            return new GZLOfflineMiniSourceBean(source);
        }

        @Override
        public GZLOfflineMiniSourceBean[] newArray(int size) {
            return new GZLOfflineMiniSourceBean[size];
        }
    };
}
