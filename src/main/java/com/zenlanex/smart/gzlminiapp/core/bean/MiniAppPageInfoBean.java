/*
 * Records where one page sits in the package: the subpackage it belongs to and whether it is the
 * entry page or a tab bar page. The class is Parcelable, so writeToParcel and the Parcel
 * constructor must read and write the same fields in the same order.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 小程序页面相关配置 在模块module中
 *
 */
public class MiniAppPageInfoBean implements Parcelable {
    private String subPackage;  //页面子包
    private boolean isEntryPage;  //是否为入口页面
    private boolean isTabBar;  //是否为tabbar页面

    public String getSubPackage() {
        return subPackage;
    }

    public boolean isEntryPage() {
        return isEntryPage;
    }

    public boolean isTabBar() {
        return isTabBar;
    }

    public MiniAppPageInfoBean() {
    }

    public void setEntryPage(boolean entryPage) {
        isEntryPage = entryPage;
    }

    public void setSubPackage(String subPackage) {
        this.subPackage = subPackage;
    }

    public void setTabBar(boolean tabBar) {
        isTabBar = tabBar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.subPackage);
        // Each boolean travels as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isEntryPage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTabBar ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads back in write order: string, entry flag, tab flag; any nonzero byte counts as true,
     * and reordering only one side would swap the two flags.
     */
    protected MiniAppPageInfoBean(Parcel in) {
        this.subPackage = in.readString();
        this.isEntryPage = in.readByte() != 0;
        this.isTabBar = in.readByte() != 0;
    }

    /**
     * Lets Parcel rebuild instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<MiniAppPageInfoBean> CREATOR = new Parcelable.Creator<MiniAppPageInfoBean>() {
        @Override
        public MiniAppPageInfoBean createFromParcel(Parcel source) {
            return new MiniAppPageInfoBean(source);
        }

        @Override
        public MiniAppPageInfoBean[] newArray(int size) {
            return new MiniAppPageInfoBean[size];
        }
    };
}
