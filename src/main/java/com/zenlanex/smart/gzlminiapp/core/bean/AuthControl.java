/*
 * Carries the nine allow-lists as plain fields and moves them across a Parcel. writeToParcel
 * writes each list in a fixed order, and CREATOR hands the Parcel to the protected constructor,
 * which reads them back in that same order. Nothing here checks, copies or defaults a list, so
 * each may be null, empty or hold duplicates.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

/**
 * A mini app's allow-lists: the domains it may reach per kind of request, its static resources, the APIs it may call and the routes it may open.
 */
@Keep
public class AuthControl implements Parcelable {

    /**
     * Every list is null after the no-argument constructor until its setter runs, so readers must
     * handle null as well as empty.
     */
    private List<String> legalSocketDomainNameList;
    private List<String> legalUdpDomainNameList;
    private List<String> legalUploadFileDomainNameList;
    private List<String> legalDownloadFileDomainNameList;
    private List<String> legalRequestDomainNameList;
    private List<String> staticResourceNameList;
    private List<String> authApiList;
    private List<String> routerList;
    private List<String> legalWebviewDomainNameList;

    /**
     * Android rebuilds an AuthControl from a Parcel through this field, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<AuthControl> CREATOR = new Creator<AuthControl>() {
        @Override
        public AuthControl createFromParcel(Parcel in) {
            return new AuthControl(in);
        }

        @Override
        public AuthControl[] newArray(int size) {
            return new AuthControl[size];
        }
    };

    public AuthControl() {
    }

    /**
     * Reads the lists in exactly the order writeToParcel writes them. Moving, adding or dropping a
     * field on one side alone shifts each later list into the wrong field. A list written as null
     * comes back null, and an empty one comes back as a new empty list.
     */
    protected AuthControl(Parcel in) {
        legalSocketDomainNameList = in.createStringArrayList();
        legalUdpDomainNameList = in.createStringArrayList();
        legalUploadFileDomainNameList = in.createStringArrayList();
        legalDownloadFileDomainNameList = in.createStringArrayList();
        legalRequestDomainNameList = in.createStringArrayList();
        staticResourceNameList = in.createStringArrayList();
        authApiList = in.createStringArrayList();
        routerList = in.createStringArrayList();
        legalWebviewDomainNameList = in.createStringArrayList();
    }

    /**
     * Getters return the stored list itself and setters keep the caller's list, so a change made
     * through either reference shows up in this object too.
     */
    public List<String> getLegalSocketDomainNameList() {
        return legalSocketDomainNameList;
    }

    public void setLegalSocketDomainNameList(List<String> legalSocketDomainNameList) {
        this.legalSocketDomainNameList = legalSocketDomainNameList;
    }

    public List<String> getLegalUdpDomainNameList() {
        return legalUdpDomainNameList;
    }

    public void setLegalUdpDomainNameList(List<String> legalUdpDomainNameList) {
        this.legalUdpDomainNameList = legalUdpDomainNameList;
    }

    public List<String> getLegalUploadFileDomainNameList() {
        return legalUploadFileDomainNameList;
    }

    public void setLegalUploadFileDomainNameList(List<String> legalUploadFileDomainNameList) {
        this.legalUploadFileDomainNameList = legalUploadFileDomainNameList;
    }

    public List<String> getLegalDownloadFileDomainNameList() {
        return legalDownloadFileDomainNameList;
    }

    public void setLegalDownloadFileDomainNameList(List<String> legalDownloadFileDomainNameList) {
        this.legalDownloadFileDomainNameList = legalDownloadFileDomainNameList;
    }

    public List<String> getLegalRequestDomainNameList() {
        return legalRequestDomainNameList;
    }

    public void setLegalRequestDomainNameList(List<String> legalRequestDomainNameList) {
        this.legalRequestDomainNameList = legalRequestDomainNameList;
    }

    public List<String> getStaticResourceNameList() {
        return staticResourceNameList;
    }

    public void setStaticResourceNameList(List<String> staticResourceNameList) {
        this.staticResourceNameList = staticResourceNameList;
    }

    public List<String> getAuthApiList() {
        return authApiList;
    }

    public void setAuthApiList(List<String> authApiList) {
        this.authApiList = authApiList;
    }

    public List<String> getRouterList() {
        return routerList;
    }

    public void setRouterList(List<String> routerList) {
        this.routerList = routerList;
    }

    public List<String> getLegalWebviewDomainNameList() {
        return legalWebviewDomainNameList;
    }

    public void setLegalWebviewDomainNameList(List<String> legalWebviewDomainNameList) {
        this.legalWebviewDomainNameList = legalWebviewDomainNameList;
    }

    /**
     * Zero because the parcel holds only string lists, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format that the Parcel constructor reads, so a new field has to
        // go in at the same place on both sides.
        dest.writeStringList(legalSocketDomainNameList);
        dest.writeStringList(legalUdpDomainNameList);
        dest.writeStringList(legalUploadFileDomainNameList);
        dest.writeStringList(legalDownloadFileDomainNameList);
        dest.writeStringList(legalRequestDomainNameList);
        dest.writeStringList(staticResourceNameList);
        dest.writeStringList(authApiList);
        dest.writeStringList(routerList);
        dest.writeStringList(legalWebviewDomainNameList);
    }
}
