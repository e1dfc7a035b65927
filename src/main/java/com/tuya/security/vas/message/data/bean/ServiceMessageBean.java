/*
 * Carries the fields of one service message as a mutable, serializable holder, where each private
 * field is reached only through a matching getter and setter with no logic, checks or defaults of
 * its own. Numeric fields read 0 and object fields read null until set, so callers must handle
 * null lists and strings. @Keep stops code shrinkers from removing or renaming the class, which
 * matters when it is filled by name through reflection.
 */
package com.tuya.security.vas.message.data.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding
 * or removing fields makes older serialized instances fail to load.
 */
@Keep
public class ServiceMessageBean implements Serializable {

    private int industry;
    private int floor;
    private int area;
    /**
     * The getter returns this same list object, not a copy, so a caller that edits it changes this
     * bean.
     */
    private List<String> receiverImages;
    private String workOrderId;
    private String remark;
    private String receiver;
    /**
     * Stored and returned by reference; Java serialization of this bean succeeds only if the list
     * and each ContactBean in it are serializable.
     */
    private List<ContactBean> contactList;
    private String dispatcher;
    private String handle;
    private String feedback;
    private String address;
    private String homeName;
    /**
     * Both times are plain longs that stay 0 until set; this class fixes no unit or epoch for
     * them.
     */
    private long completeTime;
    private long dispatchTime;

    public String getAddress() {
        return address;
    }

    public int getArea() {
        return area;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public List<ContactBean> getContactList() {
        return contactList;
    }

    public long getDispatchTime() {
        return dispatchTime;
    }

    public String getDispatcher() {
        return dispatcher;
    }

    public String getFeedback() {
        return feedback;
    }

    public int getFloor() {
        return floor;
    }

    public String getHandle() {
        return handle;
    }

    public String getHomeName() {
        return homeName;
    }

    public int getIndustry() {
        return industry;
    }

    public String getReceiver() {
        return receiver;
    }

    public List<String> getReceiverImages() {
        return receiverImages;
    }

    public String getRemark() {
        return remark;
    }

    public String getWorkOrderId() {
        return workOrderId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public void setContactList(List<ContactBean> contactList) {
        this.contactList = contactList;
    }

    public void setDispatchTime(long dispatchTime) {
        this.dispatchTime = dispatchTime;
    }

    public void setDispatcher(String dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setIndustry(int industry) {
        this.industry = industry;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setReceiverImages(List<String> receiverImages) {
        this.receiverImages = receiverImages;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setWorkOrderId(String workOrderId) {
        this.workOrderId = workOrderId;
    }
}
