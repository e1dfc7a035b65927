/*
 * Top-level container for offline resources: a GZLOfflineJSBean, a base GZLOfflineI18nBean, a
 * string-to-string map named entrycodeMapping and a map of GZLOfflineMiniAppBean values keyed by
 * string, all sent through an Android Parcel. writeToParcel lays these out in a fixed order, with
 * nested beans written as Parcelables and each map as a count followed by its entries. Both
 * readFromParcel and the protected constructor used by CREATOR read that exact order back. Any
 * field that is added or moved has to change in all three places, or every later value is read
 * from the wrong position.
 */
package com.zenlanex.smart.gzlminiapp.core.bean.offline;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class GZLOfflineInfoBean implements Parcelable {
    @Nullable
    private GZLOfflineJSBean jssdk;
    @Nullable
    private GZLOfflineI18nBean baseI18n;
    @Nullable
    private Map<String, String> entrycodeMapping;
    @Nullable
    private Map<String, GZLOfflineMiniAppBean> miniprograms;

    public GZLOfflineInfoBean() {
    }

    @Nullable
    public GZLOfflineJSBean getJssdk() {
        return jssdk;
    }

    @Nullable
    public GZLOfflineI18nBean getBaseI18n() {
        return baseI18n;
    }

    @Nullable
    public Map<String, String> getEntrycodeMapping() {
        return entrycodeMapping;
    }

    @Nullable
    public Map<String, GZLOfflineMiniAppBean> getMiniprograms() {
        return miniprograms;
    }

    public void setJssdk(@Nullable GZLOfflineJSBean jssdk) {
        this.jssdk = jssdk;
    }

    public void setBaseI18n(@Nullable GZLOfflineI18nBean baseI18n) {
        this.baseI18n = baseI18n;
    }

    public void setEntrycodeMapping(@Nullable Map<String, String> entrycodeMapping) {
        this.entrycodeMapping = entrycodeMapping;
    }

    public void setMiniprograms(@Nullable Map<String, GZLOfflineMiniAppBean> miniprograms) {
        this.miniprograms = miniprograms;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.jssdk, flags);
        dest.writeParcelable(this.baseI18n, flags);
        // A null map is written as a count of 0, so after a round trip it comes back as an empty
        // map, not null.
        Map<String, String> entrycodeMapping = this.entrycodeMapping != null ? this.entrycodeMapping : new HashMap<String, String>();
        dest.writeInt(entrycodeMapping.size());
        for (Map.Entry<String, String> entry : entrycodeMapping.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        Map<String, GZLOfflineMiniAppBean> miniprograms = this.miniprograms != null ? this.miniprograms : new HashMap<String, GZLOfflineMiniAppBean>();
        dest.writeInt(miniprograms.size());
        for (Map.Entry<String, GZLOfflineMiniAppBean> entry : miniprograms.entrySet()) {
            dest.writeString(entry.getKey());
            // writeParcelable records the value's class name ahead of its data and accepts null,
            // so a null entry comes back as null under its key.
            dest.writeParcelable(entry.getValue(), flags);
        }
    }

    /**
     * Refills this existing instance from a Parcel in the writeToParcel order. Both maps are
     * always replaced with new HashMaps, even when the count is 0.
     */
    public void readFromParcel(Parcel source) {
        this.jssdk = source.readParcelable(GZLOfflineJSBean.class.getClassLoader());
        this.baseI18n = source.readParcelable(GZLOfflineI18nBean.class.getClassLoader());
        int entrycodeMappingSize = source.readInt();
        // The count read first sizes the HashMap and bounds the loop, so a count taken from the
        // wrong position would misplace every following read.
        this.entrycodeMapping = new HashMap<>(entrycodeMappingSize);
        for (int i = 0; i < entrycodeMappingSize; i++) {
            String key = source.readString();
            String value = source.readString();
            this.entrycodeMapping.put(key, value);
        }
        int miniprogramsSize = source.readInt();
        this.miniprograms = new HashMap<>(miniprogramsSize);
        for (int i = 0; i < miniprogramsSize; i++) {
            String key = source.readString();
            GZLOfflineMiniAppBean value = source.readParcelable(GZLOfflineMiniAppBean.class.getClassLoader());
            this.miniprograms.put(key, value);
        }
    }

    /**
     * Runs the same reading sequence as readFromParcel when CREATOR rebuilds a bean, so the two
     * must stay identical.
     */
    protected GZLOfflineInfoBean(Parcel in) {
        this.jssdk = in.readParcelable(GZLOfflineJSBean.class.getClassLoader());
        this.baseI18n = in.readParcelable(GZLOfflineI18nBean.class.getClassLoader());
        int entrycodeMappingSize = in.readInt();
        this.entrycodeMapping = new HashMap<>(entrycodeMappingSize);
        for (int i = 0; i < entrycodeMappingSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.entrycodeMapping.put(key, value);
        }
        int miniprogramsSize = in.readInt();
        this.miniprograms = new HashMap<>(miniprogramsSize);
        for (int i = 0; i < miniprogramsSize; i++) {
            String key = in.readString();
            GZLOfflineMiniAppBean value = in.readParcelable(GZLOfflineMiniAppBean.class.getClassLoader());
            this.miniprograms.put(key, value);
        }
    }

    public static final Parcelable.Creator<GZLOfflineInfoBean> CREATOR = new Parcelable.Creator<GZLOfflineInfoBean>() {
        @Override
        public GZLOfflineInfoBean createFromParcel(Parcel source) {
            return new GZLOfflineInfoBean(source);
        }

        @Override
        public GZLOfflineInfoBean[] newArray(int size) {
            return new GZLOfflineInfoBean[size];
        }
    };
}
