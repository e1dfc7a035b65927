/*
 * Collects the page-level declaration of a mini app: the entry page path, per-page info, per-page
 * preload rules, subpackage info and redirects from old to new paths. The class is Parcelable:
 * writeToParcel writes the entry path and then the four maps in a fixed order, and the Parcel
 * constructor creates each map empty before readMap fills it in that same order. The map values
 * are the Parcelable beans of this package.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 页面声明
 */
public class MiniAppPagesDeclare implements Parcelable {
    private String entryPagePath; // 首页入口页面
    private Map<String, MiniAppPageInfoBean> pages; // 页面路径 -> 页面信息
    /**
     * 预下载规则
     * key: pagePath
     * value: 需预下载的子包规则
     */
    private Map<String, MiniAppPagePreloadRuleBean> preloadRule;
    private Map<String, MiniAppSubPackageInfo> subPackageMap;  //{@link MiniAppSubPackageInfo} 子包信息
    private Map<String, String> pagesRedirect;  //key 为 重定向路径,即老路径 , value 为 新路径

    public MiniAppPagesDeclare() {
    }

    public String getEntryPagePath() {
        return entryPagePath;
    }

    public Map<String, MiniAppPageInfoBean> getPages() {
        return pages;
    }


    public Map<String, MiniAppPagePreloadRuleBean> getPreloadRule() {
        return preloadRule;
    }

    public Map<String, MiniAppSubPackageInfo> getSubPackageMap() {
        return subPackageMap;
    }

    public Map<String, String> getPagesRedirect() {
        return pagesRedirect;
    }

    /**
     * Keeps the caller's map reference; lookups use the old path as key and yield the new path.
     */
    public void setPagesRedirect(Map<String, String> pagesRedirect) {
        this.pagesRedirect = pagesRedirect;
    }

    public void setEntryPagePath(String entryPagePath) {
        this.entryPagePath = entryPagePath;
    }

    public void setPages(Map<String, MiniAppPageInfoBean> pages) {
        this.pages = pages;
    }

    public void setPreloadRule(Map<String, MiniAppPagePreloadRuleBean> preloadRule) {
        this.preloadRule = preloadRule;
    }

    public void setSubPackageMap(Map<String, MiniAppSubPackageInfo> subPackageMap) {
        this.subPackageMap = subPackageMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.entryPagePath);
        // Map values go through Parcel's generic value writing, so they must stay types Parcel can
        // write, such as these Parcelable beans; this order must match the constructor's reads.
        dest.writeMap(this.pages);
        dest.writeMap(this.preloadRule);
        dest.writeMap(this.subPackageMap);
        dest.writeMap(this.pagesRedirect);
    }

    protected MiniAppPagesDeclare(Parcel in) {
        this.entryPagePath = in.readString();

        // readMap fills an existing map, so each one is created first; a map that was null when
        // written arrives here as an empty HashMap, not null.
        this.pages = new HashMap<>();
        this.preloadRule = new HashMap<>();
        this.subPackageMap = new HashMap<>();
        this.pagesRedirect = new HashMap<>();

        // This class's loader is passed so Parcel can find and create the Parcelable values stored
        // in the maps.
        in.readMap(this.pages, this.getClass().getClassLoader());
        in.readMap(this.preloadRule, this.getClass().getClassLoader());
        in.readMap(this.subPackageMap, this.getClass().getClassLoader());
        in.readMap(this.pagesRedirect, this.getClass().getClassLoader());
    }

    public static final Parcelable.Creator<MiniAppPagesDeclare> CREATOR = new Parcelable.Creator<MiniAppPagesDeclare>() {
        @Override
        public MiniAppPagesDeclare createFromParcel(Parcel source) {
            return new MiniAppPagesDeclare(source);
        }

        @Override
        public MiniAppPagesDeclare[] newArray(int size) {
            return new MiniAppPagesDeclare[size];
        }
    };
}
