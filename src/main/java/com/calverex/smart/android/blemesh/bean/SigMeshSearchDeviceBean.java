package com.calverex.smart.android.blemesh.bean;

/**
 * A SIG mesh device found by a scan (type 1): besides the mesh bean's fields, its category and
 * the identifiers that its provisioning reads.
 */
public class SigMeshSearchDeviceBean extends SearchDeviceBean {
    private int type;
    private String category;
    private int companyIdentifier;
    private int productIdentifier;
    private int versionIdentifier;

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
