/*
 * Mutable list-row model that groups scanned Bluetooth devices under one display entry, with a
 * name, config type, id, optional product id, icon URL and bind flag. Each constructor starts with
 * an empty device list, and addScanDevBean appends to it. getScanDevBeanList hands out that same
 * list, so a caller that changes it changes the row.
 */
package com.tuya.smart.config.ble.bean;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.ble.api.ScanDeviceBean;

import java.util.ArrayList;
import java.util.List;

public class ScanDevItemBean {

    String name;
    String configType;
    String iconUrl;
    String id;
    String productId;
    boolean isBind;

    /**
     * Never null after construction, and duplicates are not filtered, so adding the same bean
     * twice keeps both entries.
     */
    List<ScanDeviceBean> mScanDevBeanList;

    public ScanDevItemBean(String name, String configType, String id, String productId) {
        AppMethodBeat.i(55685);
        this.mScanDevBeanList = new ArrayList<>();

        this.name = name;
        this.configType = configType;
        this.id = id;
        this.productId = productId;
        AppMethodBeat.o(55685);
    }

    /** A row whose product is not known yet (BLEDeviceScanAdapter sets it later). */
    public ScanDevItemBean(String name, String configType, String id) {
        // Delegates with a null product id, so getProductId returns null until setProductId is
        // called.
        this(name, configType, id, null);
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConfigType() {
        return configType;
    }

    public List<ScanDeviceBean> getScanDevBeanList() {
        return mScanDevBeanList;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void addScanDevBean(ScanDeviceBean scanDeviceBean){
        AppMethodBeat.i(55686);
        mScanDevBeanList.add(scanDeviceBean);
        AppMethodBeat.o(55686);
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
