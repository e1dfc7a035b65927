/*
 * Carries one service message as a plain data holder: address, area, floor, home name, dispatch
 * and completion times, dispatcher, receiver, feedback text and images, remark, work order id and
 * a list of ContactBean contacts. ServiceMessageBusiness.getMessageList delivers lists of it, and
 * @Keep keeps its member names intact under code shrinking. Every getter returns the stored value
 * as is, and every setter replaces it without checks.
 */
package com.calverex.security.vas.message.data.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

@Keep
public class ServiceMessageBean implements Serializable {

    /**
     * 地址
     */
    @Nullable
    private String address;

    /**
     * 区域
     */
    private int area;

    /**
     * 服务完成时间
     */
    private long completeTime;

    /**
     * 联系方式
     */
    @Nullable
    private List<ContactBean> contactList;

    /**
     * 派单时间
     */
    private long dispatchTime;

    /**
     * 派单员
     */
    @Nullable
    private String dispatcher;

    /**
     * 反馈
     */
    @Nullable
    private String feedback;

    /**
     * 楼层
     */
    private int floor;

    /**
     * 处理情况
     */
    @Nullable
    private String handle;

    /**
     * 家庭名称
     */
    @Nullable
    private String homeName;

    /**
     * 行业编号
     */
    private int industry;

    /**
     * 接收人
     */
    @Nullable
    private String receiver;

    /**
     * 反馈图片
     */
    @Nullable
    private List<String> receiverImages;

    /**
     * 备注
     */
    @Nullable
    private String remark;

    /**
     * 工单号
     */
    @Nullable
    private String workOrderId;

    @Nullable
    public String getAddress() {
        return this.address;
    }

    /**
     * Primitive fields such as area, floor and industry read 0 when never set, unlike the nullable
     * String and List fields, which read null.
     */
    public int getArea() {
        return this.area;
    }

    public long getCompleteTime() {
        return this.completeTime;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this bean; it
     * may be null when no contacts were given.
     */
    @Nullable
    public List<ContactBean> getContactList() {
        return this.contactList;
    }

    public long getDispatchTime() {
        return this.dispatchTime;
    }

    @Nullable
    public String getDispatcher() {
        return this.dispatcher;
    }

    @Nullable
    public String getFeedback() {
        return this.feedback;
    }

    public int getFloor() {
        return this.floor;
    }

    @Nullable
    public String getHandle() {
        return this.handle;
    }

    @Nullable
    public String getHomeName() {
        return this.homeName;
    }

    public int getIndustry() {
        return this.industry;
    }

    @Nullable
    public String getReceiver() {
        return this.receiver;
    }

    /**
     * Like getContactList, this hands back the stored list reference or null.
     */
    @Nullable
    public List<String> getReceiverImages() {
        return this.receiverImages;
    }

    @Nullable
    public String getRemark() {
        return this.remark;
    }

    @Nullable
    public String getWorkOrderId() {
        return this.workOrderId;
    }

    public void setAddress(@Nullable String address) {
        this.address = address;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list are
     * seen through getContactList.
     */
    public void setContactList(@Nullable List<ContactBean> contactList) {
        this.contactList = contactList;
    }

    public void setDispatchTime(long dispatchTime) {
        this.dispatchTime = dispatchTime;
    }

    public void setDispatcher(@Nullable String dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void setFeedback(@Nullable String feedback) {
        this.feedback = feedback;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setHandle(@Nullable String handle) {
        this.handle = handle;
    }

    public void setHomeName(@Nullable String homeName) {
        this.homeName = homeName;
    }

    public void setIndustry(int industry) {
        this.industry = industry;
    }

    public void setReceiver(@Nullable String receiver) {
        this.receiver = receiver;
    }

    public void setReceiverImages(@Nullable List<String> receiverImages) {
        this.receiverImages = receiverImages;
    }

    public void setRemark(@Nullable String remark) {
        this.remark = remark;
    }

    public void setWorkOrderId(@Nullable String workOrderId) {
        this.workOrderId = workOrderId;
    }
}
