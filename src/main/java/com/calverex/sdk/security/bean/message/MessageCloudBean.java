/*
 * Serializable record of one cloud message: ids, display text, timestamp, attachment data, device
 * links, and read and favorite flags. Its getters and setters store and return values unchanged,
 * with no checks or conversions.
 */
package com.calverex.sdk.security.bean.message;

import java.io.Serializable;
import java.util.List;

/**
 * 云端消息
 */
public class MessageCloudBean implements Serializable {
    /**
     * 编号
     */
    private long id;
    /**
     * 消息id
     */
    private String msgId;
    /**
     * 设备id
     */
    private String msgSrcId;
    /**
     * 消息类型
     */
    private int msgType;

    /**
     * 详细消息内容对象
     */
    private String msgContent;
    /**
     * 消息卡片展示的标题
     */
    private String msgTitle;
    /**
     * 消息创建时间戳
     */
    private long gmtCreate;
    /**
     * 消息头像
     */
    private String icon;
    /**
     * 消息按钮跳转action
     */
    private String actionURL;
    /**
     * 产品id
     */
    private String productId;
    /**
     * 家庭id
     */
    private String homeId;
    /**
     * 消息已读状态
     */
    private int readStatus;
    /**
     * 操作动作列表
     */
    private String msgTypeContent;
    /**
     * 该字段是通过字段deviceIds的数据转化而来的展示数据，请不要直接使用该字段
     */
    private String deviceName;
    /**
     * 注意：该字段为产品key
     */
    private String productType;
    /**
     * 该字段是通过字段deviceIds的数据转化而来的展示数据，请不要直接使用该字段
     */
    private String deviceCustomName;
    /**
     * 消息类型
     */
    private int msgCategory;
    /**
     * 0: 默认图片 1: 覆盖图片
     */
    private int attachType;
    /**
     * attachType为0时展示，图片的。多个图片逗号分隔
     */
    private String attachPics;
    /**
     * 设备id
     */
    private List<String> deviceIds;
    /**
     * 消息是否收藏，1-收藏，0为取消
     */
    private int favorite;

    /**
     * actionURL is kept as the raw string; nothing here parses or checks it.
     */
    public String getActionURL() {
        return actionURL;
    }

    /**
     * Returns the comma-joined string as stored, and splitting it into single pictures is left to
     * the caller. Per the field note, it applies when attachType is 0.
     */
    public String getAttachPics() {
        return attachPics;
    }

    public int getAttachType() {
        return attachType;
    }

    public String getDeviceCustomName() {
        return deviceCustomName;
    }

    /**
     * Returns the list reference itself, so edits by the caller change this bean. deviceName and
     * deviceCustomName are not recomputed here when the list changes.
     */
    public List<String> getDeviceIds() {
        return deviceIds;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * favorite and the other int fields start at 0 when never set, which for favorite is the
     * not-favorited value.
     */
    public int getFavorite() {
        return favorite;
    }

    /**
     * gmtCreate is a long timestamp passed through unchanged; this class does not fix its unit.
     */
    public long getGmtCreate() {
        return gmtCreate;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * id is a numeric serial, kept apart from the string msgId.
     */
    public long getId() {
        return id;
    }

    /**
     * msgCategory and msgType are both int codes held side by side, and neither setter touches the
     * other.
     */
    public int getMsgCategory() {
        return msgCategory;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgSrcId() {
        return msgSrcId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public int getMsgType() {
        return msgType;
    }

    /**
     * msgTypeContent holds the action list as one string, not as a parsed list.
     */
    public String getMsgTypeContent() {
        return msgTypeContent;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    /**
     * readStatus is stored as an int, and no read or unread constants are defined here.
     */
    public int getReadStatus() {
        return readStatus;
    }

    public void setActionURL(String actionURL) {
        this.actionURL = actionURL;
    }

    public void setAttachPics(String attachPics) {
        this.attachPics = attachPics;
    }

    public void setAttachType(int attachType) {
        this.attachType = attachType;
    }

    public void setDeviceCustomName(String deviceCustomName) {
        this.deviceCustomName = deviceCustomName;
    }

    public void setDeviceIds(List<String> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMsgCategory(int msgCategory) {
        this.msgCategory = msgCategory;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgSrcId(String msgSrcId) {
        this.msgSrcId = msgSrcId;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setMsgTypeContent(String msgTypeContent) {
        this.msgTypeContent = msgTypeContent;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }
}
