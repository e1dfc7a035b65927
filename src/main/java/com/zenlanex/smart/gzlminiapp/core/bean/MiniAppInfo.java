/*
 * Describes one mini app: its identity and name, version code and type, download URL, icon, owner
 * and deployment data, sub-package map, page declarations and several nested value objects. It
 * implements Parcelable with one shared field order. writeToParcel writes that order, and both the
 * protected Parcel constructor and readFromParcel read it back in the same sequence, so the three
 * must be changed together. String fields start as empty strings rather than null, and checkInfoVO
 * is created on first read. Two helpers derive state: isIDEType from versionType and isSubPackage
 * from the sub-package map.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class MiniAppInfo implements Parcelable {
    /**
     * Version type codes; within this class only VER_IDE is compared, by isIDEType against
     * versionType.
     */
    public static final int VER_PRODUCT = 0;
    public static final int VER_DEVELOP = 1;
    public static final int VER_PREVIEW = 2;
    public static final int VER_IDE = 100;

    /**
     * The string fields start as empty strings, but their setters store any value as given,
     * including null.
     */
    private String miniProgramName = "";
    private String miniProgramId = "";
    private String channelId = "";
    private String versionCode = "";
    private String codeDownloadUrl = "";
    private String icon = "";
    private CheckInfo checkInfoVO;
    private AuthControl authControlVO;
    private CloudProject cloudProjectVO;
    private String entryPagePath = "";
    private int versionStatus;
    /**
     * Defaults to 3, which matches none of the four VER_ constants, so isIDEType is false until
     * the type is set or read from a parcel.
     */
    private int versionType = 3;
    private boolean isRemoved = false;
    private boolean isSkipNetworkSafeCheck = false;
    private int ownerType;
    private List<String> deployRegions;
    private int experienceState;
    private MiniWidgetInfo widgetInfoVO;
    private int devType;
    private FunctionalInfoBean functionalInfoVO;
    /**
     * Null until set; after either parcel read path it is a non-null HashMap, possibly empty.
     */
    private Map<String, MiniAppSubPackageInfo> subPackages;
    private MiniAppPagesDeclare pagesDeclare;
    private DevelopInfo developerInfo;
    /**
     * Stays null unless setMiniAppIDEInfoBean is called.
     */
    @Nullable
    private MiniAppIDEInfoBean mMiniAppIDEInfoBean;

    public MiniAppInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AuthControl getAuthControlVO() {
        return authControlVO;
    }

    public String getChannelId() {
        return channelId;
    }

    public CheckInfo getCheckInfoVO() {
        // Creates and stores an empty CheckInfo on first read, so callers never get null here and
        // edits made through the returned object persist.
        if (checkInfoVO == null) {
            checkInfoVO = new CheckInfo();
        }
        return checkInfoVO;
    }

    public CloudProject getCloudProjectVO() {
        return cloudProjectVO;
    }

    public String getCodeDownloadUrl() {
        return codeDownloadUrl;
    }

    public List<String> getDeployRegions() {
        return deployRegions;
    }

    public int getDevType() {
        return devType;
    }

    public DevelopInfo getDeveloperInfo() {
        return developerInfo;
    }

    public String getEntryPagePath() {
        return entryPagePath;
    }

    public int getExperienceState() {
        return experienceState;
    }

    public FunctionalInfoBean getFunctionalInfoVO() {
        return functionalInfoVO;
    }

    public String getIcon() {
        return icon;
    }

    @Nullable
    public MiniAppIDEInfoBean getMiniAppIDEInfoBean() {
        return mMiniAppIDEInfoBean;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public String getMiniProgramName() {
        return miniProgramName;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public MiniAppPagesDeclare getPagesDeclare() {
        return pagesDeclare;
    }

    public Map<String, MiniAppSubPackageInfo> getSubPackages() {
        return subPackages;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public int getVersionStatus() {
        return versionStatus;
    }

    public int getVersionType() {
        return versionType;
    }

    public MiniWidgetInfo getWidgetInfoVO() {
        return widgetInfoVO;
    }


    public boolean isIDEType() {
        // True only when versionType equals VER_IDE (100); the default of 3 gives false.
        return VER_IDE == versionType;
    }

    @SuppressWarnings("all")
    public boolean isRemoved() {
        return isRemoved;
    }

    @SuppressWarnings("all")
    public boolean isSkipNetworkSafeCheck() {
        return isSkipNetworkSafeCheck;
    }

    public boolean isSubPackage() {
        // True only for a non-null map with at least one entry. After a parcel read the map always
        // exists, so the answer depends on whether any entries were written.
        return subPackages != null && !subPackages.isEmpty();
    }

    /**
     * Refills this existing instance from a parcel, overwriting every parceled field in the order
     * the constructor uses. The parcel must be positioned at data produced by writeToParcel.
     */
    public void readFromParcel(Parcel parcel) {
        miniProgramName = parcel.readString();
        miniProgramId = parcel.readString();
        versionCode = parcel.readString();
        codeDownloadUrl = parcel.readString();
        icon = parcel.readString();
        // readParcelable needs a class loader to resolve the nested type stored in the parcel, so
        // each call passes the loader of the expected class.
        checkInfoVO = parcel.readParcelable(CheckInfo.class.getClassLoader());
        authControlVO = parcel.readParcelable(AuthControl.class.getClassLoader());
        cloudProjectVO = parcel.readParcelable(CloudProject.class.getClassLoader());
        versionStatus = parcel.readInt();
        versionType = parcel.readInt();
        // Booleans travel as one byte: any non-zero value reads as true, which matches the 1 or 0
        // that writeToParcel emits.
        isRemoved = parcel.readByte() != 0;
        isSkipNetworkSafeCheck = parcel.readByte() != 0;
        ownerType = parcel.readInt();
        deployRegions = parcel.createStringArrayList();
        experienceState = parcel.readInt();
        widgetInfoVO = parcel.readParcelable(MiniWidgetInfo.class.getClassLoader());
        devType = parcel.readInt();
        functionalInfoVO = parcel.readParcelable(FunctionalInfoBean.class.getClassLoader());
        pagesDeclare = parcel.readParcelable(MiniAppPagesDeclare.class.getClassLoader());
        developerInfo = parcel.readParcelable(DevelopInfo.class.getClassLoader());
        // A fresh map is created first because readMap adds entries into the map it is given. The
        // loader of this object's class resolves the stored values.
        subPackages = new HashMap<>();
        parcel.readMap(subPackages, getClass().getClassLoader());
    }

    public void setAuthControlVO(AuthControl authControlVO) {
        this.authControlVO = authControlVO;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCheckInfoVO(CheckInfo checkInfoVO) {
        this.checkInfoVO = checkInfoVO;
    }

    public void setCloudProjectVO(CloudProject cloudProjectVO) {
        this.cloudProjectVO = cloudProjectVO;
    }

    public void setCodeDownloadUrl(String codeDownloadUrl) {
        this.codeDownloadUrl = codeDownloadUrl;
    }

    public void setDeployRegions(List<String> deployRegions) {
        this.deployRegions = deployRegions;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public void setDeveloperInfo(DevelopInfo developerInfo) {
        this.developerInfo = developerInfo;
    }

    public void setEntryPagePath(String entryPagePath) {
        this.entryPagePath = entryPagePath;
    }

    public void setExperienceState(int experienceState) {
        this.experienceState = experienceState;
    }

    public void setFunctionalInfoVO(FunctionalInfoBean functionalInfoVO) {
        this.functionalInfoVO = functionalInfoVO;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMiniAppIDEInfoBean(MiniAppIDEInfoBean miniAppIDEInfoBean) {
        this.mMiniAppIDEInfoBean = miniAppIDEInfoBean;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public void setMiniProgramName(String miniProgramName) {
        this.miniProgramName = miniProgramName;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public void setPagesDeclare(MiniAppPagesDeclare pagesDeclare) {
        this.pagesDeclare = pagesDeclare;
    }

    public void setRemoved(boolean removed) {
        isRemoved = removed;
    }

    public void setSkipNetworkSafeCheck(boolean skipNetworkSafeCheck) {
        isSkipNetworkSafeCheck = skipNetworkSafeCheck;
    }

    public void setSubPackages(Map<String, MiniAppSubPackageInfo> subPackages) {
        this.subPackages = subPackages;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionStatus(int versionStatus) {
        this.versionStatus = versionStatus;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }

    public void setWidgetInfoVO(MiniWidgetInfo widgetInfoVO) {
        this.widgetInfoVO = widgetInfoVO;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, and a null functionalInfoVO prints as
        // null.
        return "MiniAppInfo{" +
                "miniProgramName='" + miniProgramName + '\'' +
                ", miniProgramId='" + miniProgramId + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", codeDownloadUrl='" + codeDownloadUrl + '\'' +
                ", icon='" + icon + '\'' +
                ", checkInfoVO=" + checkInfoVO +
                ", authControlVO=" + authControlVO +
                ", cloudProjectVO=" + cloudProjectVO +
                ", versionStatus=" + versionStatus +
                ", versionType=" + versionType +
                ", isRemoved=" + isRemoved +
                ", ownerType=" + ownerType +
                ", deployRegions=" + deployRegions +
                ", experienceState=" + experienceState +
                ", widgetInfoVO=" + widgetInfoVO +
                ", devType=" + devType +
                ", isSkipNetworkSafeCheck=" + isSkipNetworkSafeCheck +
                ", developerInfo=" + developerInfo +
                ", functionalInfoVO=" + (functionalInfoVO == null ? "null" : functionalInfoVO.toString()) +
                '}';
    }


    /**
     * Parcelable
     */

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the parcel layout. The reading code works by position, not by
        // name, so inserting, removing or reordering a write shifts every later field.
        dest.writeString(this.miniProgramName);
        dest.writeString(this.miniProgramId);
        dest.writeString(this.versionCode);
        dest.writeString(this.codeDownloadUrl);
        dest.writeString(this.icon);
        // writeParcelable requires each nested object to be Parcelable and passes the same flags
        // on to it.
        dest.writeParcelable(this.checkInfoVO, flags);
        dest.writeParcelable(this.authControlVO, flags);
        dest.writeParcelable(this.cloudProjectVO, flags);
        dest.writeInt(this.versionStatus);
        dest.writeInt(this.versionType);
        dest.writeByte((byte) (this.isRemoved ? 1 : 0));
        // Same order as the Parcel constructor and readFromParcel
        dest.writeByte((byte) (isSkipNetworkSafeCheck ? 1 : 0));
        dest.writeInt(this.ownerType);
        // Pairs with createStringArrayList on the read side.
        dest.writeStringList(this.deployRegions);
        dest.writeInt(this.experienceState);
        dest.writeParcelable(this.widgetInfoVO, flags);
        dest.writeInt(this.devType);
        dest.writeParcelable(this.functionalInfoVO, flags);
        dest.writeParcelable(this.pagesDeclare, flags);
        dest.writeParcelable(this.developerInfo, flags);
        // Written last, so both reading paths call readMap after all other fields.
        dest.writeMap(subPackages);
    }

    /**
     * Same sequence as readFromParcel, but builds a new instance.
     */
    protected MiniAppInfo(Parcel in) {
        this.miniProgramName = in.readString();
        this.miniProgramId = in.readString();
        this.versionCode = in.readString();
        this.codeDownloadUrl = in.readString();
        this.icon = in.readString();
        this.checkInfoVO = in.readParcelable(CheckInfo.class.getClassLoader());
        this.authControlVO = in.readParcelable(AuthControl.class.getClassLoader());
        this.cloudProjectVO = in.readParcelable(CloudProject.class.getClassLoader());
        this.versionStatus = in.readInt();
        this.versionType = in.readInt();
        this.isRemoved = in.readByte() != 0;
        this.isSkipNetworkSafeCheck = in.readByte() != 0;
        this.ownerType = in.readInt();
        this.deployRegions = in.createStringArrayList();
        this.experienceState = in.readInt();
        this.widgetInfoVO = in.readParcelable(MiniWidgetInfo.class.getClassLoader());
        this.devType = in.readInt();
        this.functionalInfoVO = in.readParcelable(FunctionalInfoBean.class.getClassLoader());
        this.pagesDeclare = in.readParcelable(MiniAppPagesDeclare.class.getClassLoader());
        this.developerInfo = in.readParcelable(DevelopInfo.class.getClassLoader());
        this.subPackages = new HashMap<>();
        in.readMap(subPackages, getClass().getClassLoader());
    }

    /**
     * CREATOR lets the framework rebuild instances through the protected constructor.
     */
    public static final Creator<MiniAppInfo> CREATOR = new Creator<MiniAppInfo>() {
        @Override
        public MiniAppInfo createFromParcel(Parcel source) {
            return new MiniAppInfo(source);
        }

        @Override
        public MiniAppInfo[] newArray(int size) {
            // Allocates an array of the given size with null slots, as the Parcelable contract
            // needs for arrays of this type.
            return new MiniAppInfo[size];
        }
    };
}
