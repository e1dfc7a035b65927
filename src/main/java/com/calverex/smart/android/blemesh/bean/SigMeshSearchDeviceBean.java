/*
 * Extends the mesh search bean with SIG mesh identifiers and keeps the base's parcel layout: the
 * base fields come first, then this class's five fields. The parsed scan record and the beacon are
 * left out of the parcel, so a copy that went through a bundle has both as null until they are set
 * again. It declares its own CREATOR so that unparcelling gives back this subclass, not the base
 * class.
 */
package com.calverex.smart.android.blemesh.bean;

import android.os.Parcel;

import com.tuya.sdk.sigmesh.bean.MeshBeacon;
import com.tuya.sdk.sigmesh.bean.ScanRecord;

/**
 * A SIG mesh device found by a scan (type 1): besides the mesh bean's fields, its category and
 * the identifiers that its provisioning reads.
 */
public class SigMeshSearchDeviceBean extends SearchDeviceBean {
    private int type;
    private String category;
    private int companyIdentifier;
    private int productIdentifier;
    /**
     * The company, product and version identifiers are plain ints with no range checks here.
     */
    private int versionIdentifier;
    /** The parsed advertisement, made again from the scan record after a bundle (not parcelled). */
    private transient ScanRecord scanRecordBean;
    /** The mesh beacon of the advertisement (as scanRecordBean, not parcelled). */
    private transient MeshBeacon meshBeacon;

    public SigMeshSearchDeviceBean() {
    }

    protected SigMeshSearchDeviceBean(Parcel in) {
        // super(in) must run first because writeToParcel has the base write its fields first.
        // Reading this class's fields before the base's would misread all of them.
        super(in);
        type = in.readInt();
        category = in.readString();
        companyIdentifier = in.readInt();
        productIdentifier = in.readInt();
        versionIdentifier = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay the same as in the Parcel constructor: the base fields, then type,
        // category and the three identifiers.
        super.writeToParcel(dest, flags);
        dest.writeInt(type);
        dest.writeString(category);
        dest.writeInt(companyIdentifier);
        dest.writeInt(productIdentifier);
        dest.writeInt(versionIdentifier);
    }

    /**
     * This field hides the base class's CREATOR. Because Android looks up CREATOR on the class
     * recorded in the parcel, a parcelled SigMeshSearchDeviceBean is rebuilt with this constructor
     * and keeps its extra fields.
     */
    public static final Creator<SigMeshSearchDeviceBean> CREATOR = new Creator<SigMeshSearchDeviceBean>() {
        @Override
        public SigMeshSearchDeviceBean createFromParcel(Parcel in) {
            return new SigMeshSearchDeviceBean(in);
        }

        @Override
        public SigMeshSearchDeviceBean[] newArray(int size) {
            return new SigMeshSearchDeviceBean[size];
        }
    };

    /**
     * Returns null on a bean that came from a parcel until setScanRecordBean is called again.
     */
    public ScanRecord getScanRecordBean() {
        return scanRecordBean;
    }

    public void setScanRecordBean(ScanRecord scanRecordBean) {
        this.scanRecordBean = scanRecordBean;
    }

    public MeshBeacon getMeshBeacon() {
        return meshBeacon;
    }

    public void setMeshBeacon(MeshBeacon meshBeacon) {
        this.meshBeacon = meshBeacon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCompanyIdentifier() {
        return companyIdentifier;
    }

    public void setCompanyIdentifier(int companyIdentifier) {
        this.companyIdentifier = companyIdentifier;
    }

    public int getProductIdentifier() {
        return productIdentifier;
    }

    public void setProductIdentifier(int productIdentifier) {
        this.productIdentifier = productIdentifier;
    }

    public int getVersionIdentifier() {
        return versionIdentifier;
    }

    public void setVersionIdentifier(int versionIdentifier) {
        this.versionIdentifier = versionIdentifier;
    }
}
