/*
 * Describes the offline resources of one entry in GZLOfflineInfoBean's miniprograms map: a
 * GZLOfflineMiniSourceBean, two GZLOfflineSourceInfoBean values named functional and widget, a
 * GZLOfflineI18nBean, the onlyLoadOffline flag and an infoPath string. writeToParcel writes these
 * six values in that order. readFromParcel and the Parcel constructor read them back in the same
 * order.
 */
package com.zenlanex.smart.gzlminiapp.core.bean.offline;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.Nullable;

public class GZLOfflineMiniAppBean implements Parcelable {
    @Nullable
    private GZLOfflineMiniSourceBean miniprogram;
    @Nullable
    private GZLOfflineSourceInfoBean functional;
    @Nullable
    private GZLOfflineSourceInfoBean widget;
    @Nullable
    private GZLOfflineI18nBean i18n;
    /**
     * Defaults to false for a bean built with the no-argument constructor.
     */
    private boolean onlyLoadOffline;
    @Nullable
    private String infoPath;

    public GZLOfflineMiniAppBean() {
    }

    @Nullable
    public GZLOfflineMiniSourceBean getMiniprogram() {
        return miniprogram;
    }

    @Nullable
    public GZLOfflineSourceInfoBean getFunctional() {
        return functional;
    }

    @Nullable
    public GZLOfflineSourceInfoBean getWidget() {
        return widget;
    }

    @Nullable
    public GZLOfflineI18nBean getI18n() {
        return i18n;
    }

    public boolean isOnlyLoadOffline() {
        return onlyLoadOffline;
    }

    @Nullable
    public String getInfoPath() {
        return infoPath;
    }

    public void setMiniprogram(@Nullable GZLOfflineMiniSourceBean miniprogram) {
        this.miniprogram = miniprogram;
    }

    public void setFunctional(@Nullable GZLOfflineSourceInfoBean functional) {
        this.functional = functional;
    }

    public void setWidget(@Nullable GZLOfflineSourceInfoBean widget) {
        this.widget = widget;
    }

    public void setI18n(@Nullable GZLOfflineI18nBean i18n) {
        this.i18n = i18n;
    }

    public void setOnlyLoadOffline(boolean onlyLoadOffline) {
        this.onlyLoadOffline = onlyLoadOffline;
    }

    public void setInfoPath(@Nullable String infoPath) {
        this.infoPath = infoPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nested bean may be null, since writeParcelable accepts null and readParcelable
        // returns null for it. Because writeParcelable records the concrete class, a subclass
        // instance stored in functional or widget is rebuilt through that subclass's CREATOR.
        dest.writeParcelable(this.miniprogram, flags);
        dest.writeParcelable(this.functional, flags);
        dest.writeParcelable(this.widget, flags);
        dest.writeParcelable(this.i18n, flags);
        // The flag is written as one byte, 1 for true and 0 for false. The read side treats any
        // nonzero byte as true.
        dest.writeByte(this.onlyLoadOffline ? (byte) 1 : (byte) 0);
        dest.writeString(this.infoPath);
    }

    public void readFromParcel(Parcel source) {
        // Each readParcelable is given a class loader so it can resolve the class name that
        // writeParcelable stored.
        this.miniprogram = source.readParcelable(GZLOfflineMiniSourceBean.class.getClassLoader());
        this.functional = source.readParcelable(GZLOfflineSourceInfoBean.class.getClassLoader());
        this.widget = source.readParcelable(GZLOfflineSourceInfoBean.class.getClassLoader());
        this.i18n = source.readParcelable(GZLOfflineI18nBean.class.getClassLoader());
        this.onlyLoadOffline = source.readByte() != 0;
        this.infoPath = source.readString();
    }

    /**
     * Repeats the readFromParcel sequence for CREATOR, so the two have to change together.
     */
    protected GZLOfflineMiniAppBean(Parcel in) {
        this.miniprogram = in.readParcelable(GZLOfflineMiniSourceBean.class.getClassLoader());
        this.functional = in.readParcelable(GZLOfflineSourceInfoBean.class.getClassLoader());
        this.widget = in.readParcelable(GZLOfflineSourceInfoBean.class.getClassLoader());
        this.i18n = in.readParcelable(GZLOfflineI18nBean.class.getClassLoader());
        this.onlyLoadOffline = in.readByte() != 0;
        this.infoPath = in.readString();
    }

    public static final Parcelable.Creator<GZLOfflineMiniAppBean> CREATOR = new Parcelable.Creator<GZLOfflineMiniAppBean>() {
        @Override
        public GZLOfflineMiniAppBean createFromParcel(Parcel source) {
            return new GZLOfflineMiniAppBean(source);
        }

        @Override
        public GZLOfflineMiniAppBean[] newArray(int size) {
            return new GZLOfflineMiniAppBean[size];
        }
    };
}
