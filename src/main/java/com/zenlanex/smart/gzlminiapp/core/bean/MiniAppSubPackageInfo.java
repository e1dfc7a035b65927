/*
 * Holds one subpackage's download metadata (download URL, random number, sign, root name, page
 * path, asset directory, independent flag, public key) together with two mutable state ints. The
 * state travels with the object when it is parcelled, so a copy made from a parcel keeps the
 * download progress of the sender. writeToParcel and the Parcel constructor share one fixed field
 * order.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MiniAppSubPackageInfo implements Parcelable {

    /**
     * Values for downloadState, running from -1 for an error to 3 for a finished download.
     */
    public static final int DOWNLOAD_ERROR = -1; //下载错误
    public static final int DOWNLOAD_NOT = 0; //未下载
    public static final int DOWNLOAD_ING = 1; //下载中
    public static final int DOWNLOAD_UPDATE = 2; //可升级
    public static final int DOWNLOAD_SUCCESS = 3; //下载完成


    private String codeDownloadUrl; //小程序包下载路径
    private String randomNumber; //随机数字
    private String sign; //签名
    private String root; //子包名称
    private String pagePath; //页面路径
    private String assetDir; //子包根路径
    private boolean independent; //是否独立分包
    private String publicKey; //公钥

    /**
     * New instances start as DOWNLOAD_NOT; packageState starts at 0 and has no named constants
     * here.
     */
    private int downloadState = DOWNLOAD_NOT; //包下载状态
    private int packageState; //文件加载状态

    public MiniAppSubPackageInfo() {
    }

    public String getAssetDir() {
        return assetDir;
    }

    public String getCodeDownloadUrl() {
        return codeDownloadUrl;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public int getPackageState() {
        return packageState;
    }

    public String getPagePath() {
        return pagePath;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getRandomNumber() {
        return randomNumber;
    }

    public String getRoot() {
        return root;
    }

    public String getSign() {
        return sign;
    }

    public boolean isIndependent() {
        return independent;
    }

    public void setAssetDir(String assetDir) {
        this.assetDir = assetDir;
    }

    public void setCodeDownloadUrl(String codeDownloadUrl) {
        this.codeDownloadUrl = codeDownloadUrl;
    }

    /**
     * Takes any int without checking it against the DOWNLOAD_ constants.
     */
    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setIndependent(boolean independent) {
        this.independent = independent;
    }

    public void setPackageState(int packageState) {
        this.packageState = packageState;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order on the wire: six strings, one flag byte, the public key string, then the two
        // state ints; the Parcel constructor below reads them back in exactly this order.
        dest.writeString(this.codeDownloadUrl);
        dest.writeString(this.randomNumber);
        dest.writeString(this.sign);
        dest.writeString(this.root);
        dest.writeString(this.pagePath);
        dest.writeString(this.assetDir);
        // The boolean is written as 1 or 0.
        dest.writeByte(this.independent ? (byte) 1 : (byte) 0);
        dest.writeString(this.publicKey);
        dest.writeInt(this.downloadState);
        dest.writeInt(this.packageState);
    }

    /**
     * Mirrors writeToParcel field by field; a nonzero flag byte reads back as true.
     */
    protected MiniAppSubPackageInfo(Parcel in) {
        this.codeDownloadUrl = in.readString();
        this.randomNumber = in.readString();
        this.sign = in.readString();
        this.root = in.readString();
        this.pagePath = in.readString();
        this.assetDir = in.readString();
        this.independent = in.readByte() != 0;
        this.publicKey = in.readString();
        this.downloadState = in.readInt();
        this.packageState = in.readInt();
    }

    /**
     * Lets Parcel rebuild instances through the protected Parcel constructor.
     */
    public static final Creator<MiniAppSubPackageInfo> CREATOR = new Creator<MiniAppSubPackageInfo>() {
        @Override
        public MiniAppSubPackageInfo createFromParcel(Parcel source) {
            return new MiniAppSubPackageInfo(source);
        }

        @Override
        public MiniAppSubPackageInfo[] newArray(int size) {
            return new MiniAppSubPackageInfo[size];
        }
    };
}
