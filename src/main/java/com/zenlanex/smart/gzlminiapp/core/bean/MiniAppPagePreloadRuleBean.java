/*
 * Describes one preload rule: a network condition string and the list of subpackage names to fetch
 * ahead of time. Instances are stored per page path in MiniAppPagesDeclare's preloadRule map and
 * are Parcelable, writing the network string first and then the list.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 小程序 预下载 子包下载
 *
 */
public class MiniAppPagePreloadRuleBean implements Parcelable {
    private String network;
    private List<String> packages;

    public MiniAppPagePreloadRuleBean() {
    }

    public String getNetwork() {
        return network;
    }

    public List<String> getPackages() {
        return packages;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setPackages(List<String> packages) {
        this.packages = packages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.network);
        // A null list is written as a null marker and read back as null rather than as an empty
        // list.
        dest.writeStringList(this.packages);
    }

    protected MiniAppPagePreloadRuleBean(Parcel in) {
        this.network = in.readString();
        // Builds a new ArrayList from the parcel, so the receiving side never shares the sender's
        // list.
        this.packages = in.createStringArrayList();
    }

    public static final Parcelable.Creator<MiniAppPagePreloadRuleBean> CREATOR = new Parcelable.Creator<MiniAppPagePreloadRuleBean>() {
        @Override
        public MiniAppPagePreloadRuleBean createFromParcel(Parcel source) {
            return new MiniAppPagePreloadRuleBean(source);
        }

        @Override
        public MiniAppPagePreloadRuleBean[] newArray(int size) {
            return new MiniAppPagePreloadRuleBean[size];
        }
    };
}
