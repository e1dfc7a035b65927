/*
 * Set of on/off flags, one per device search method. All five start true, so a new instance
 * enables every method until a setter turns one off. The flags are independent and the setters
 * check nothing.
 */
package com.tuya.smart.activator.ui.kit.bean;

public class AutoSerachCapacity {
    private boolean searchTypePegasus = true;
    private boolean searchTypeEZ = true;
    private boolean searchTypeWired = true;
    private boolean searchTypeZigbee = true;
    private boolean searchTypeBle = true;

    public boolean isSearchTypePegasus() {
        return searchTypePegasus;
    }

    public void setSearchTypePegasus(boolean searchTypePegasus) {
        this.searchTypePegasus = searchTypePegasus;
    }

    public boolean isSearchTypeEZ() {
        return searchTypeEZ;
    }

    public void setSearchTypeEZ(boolean searchTypeEZ) {
        this.searchTypeEZ = searchTypeEZ;
    }

    public boolean isSearchTypeWired() {
        return searchTypeWired;
    }

    public void setSearchTypeWired(boolean searchTypeWired) {
        this.searchTypeWired = searchTypeWired;
    }

    public boolean isSearchTypeZigbee() {
        return searchTypeZigbee;
    }

    public void setSearchTypeZigbee(boolean searchTypeZigbee) {
        this.searchTypeZigbee = searchTypeZigbee;
    }

    public boolean isSearchTypeBle() {
        return searchTypeBle;
    }

    public void setSearchTypeBle(boolean searchTypeBle) {
        this.searchTypeBle = searchTypeBle;
    }
}
