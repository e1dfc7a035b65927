/*
 * Compact message view whose five fields take their values from differently named JSON keys
 * through fastjson JSONField. The keys match field names in MessageCloudBean, so the same message
 * payload can fill either class.
 */
package com.calverex.sdk.security.bean.message;

import com.alibaba.fastjson.annotation.JSONField;

public class MessageBean {
    /**
     * 图片
     */
    @JSONField(name = "attachPics")
    private String cover;
    /**
     * 时间戳
     */
    @JSONField(name = "gmtCreate")
    private long createTime;
    /**
     * 消息内容
     */
    @JSONField(name =  "msgContent")
    private String messageContent;
    /**
     * 消息id
     */
    @JSONField(name = "msgId")
    private String messageId;
    /**
     * 消息标题
     */
    @JSONField(name = "msgTitle")
    private String messageTitle;

    /**
     * cover is read from attachPics, which MessageCloudBean notes can hold several comma-separated
     * pictures, so this one string may carry more than one image.
     */
    public String getCover() {
        return cover;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }
}
