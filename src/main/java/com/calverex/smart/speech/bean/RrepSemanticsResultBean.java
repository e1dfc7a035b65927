/*
 * Holds one semantics response as a plain mutable bean: the response type, session fields, the
 * reply text, the details of a speech synthesis request, a message id, a list of devices and one
 * question-and-answer record. Every getter returns the stored reference and every setter stores
 * its argument without checks, so any field may be null until it is set. The nested device and
 * question-and-answer classes are inner classes, so each of their instances is tied to an
 * enclosing bean and is created through one. toString joins all fields, including each listed
 * device, into one debug line.
 */
package com.calverex.smart.speech.bean;

import java.util.ArrayList;

/**
 * The type field is meant to be compared with the three type constants below, but nothing here
 * checks that it holds one of them.
 */
public class RrepSemanticsResultBean {
    /**
     *  "type":"smartHome"     智能家居语音调用指令
     */
    public static final String SEMANTICS_RESULT_TYPE_SMARTHOME = "smartHome";
    /**
     * "type":"qa" 获取问答指令
     */
    public static final String SEMANTICS_RESULT_TYPE_QA = "qa";
    /**
     * "type":"other" 其它指令
     */
    public static final String SEMANTICS_RESULT_TYPE_OTHER = "other";
    /**
     *
     * type : 请求响应类别
     * keepSession : 是否保持会话
     * sessionId : 会话唯一标识id
     * nlg : 本次请求回复给用户的内容
     * ttsUrl : 本次请求内容的语音生成请求url
     * ttsRequestBody : 本次请求内容的语音生成请求body
     * ttsRequestType : 本次请求内容的语音生成请求类别
     * messageId : 本次请求唯一id
     * devInfos : 本次请求获取到的设备集合
     * qaInfo : 本次请求获取到的问答信息
     */

    private String type;
    /**
     * This is a boxed Boolean, so null means the value was never set, which is different from
     * false. Unboxing it while it is null throws NullPointerException.
     */
    private Boolean keepSession;
    private String sessionId;
    private String nlg;
    private String ttsUrl;
    private String ttsRequestBody;
    private String ttsRequestType;
    private String messageId;
    /**
     * The list is stored and returned as the same object, so changes made through the getter's
     * result show up in this bean.
     */
    private ArrayList<DeviceInfo> devInfos;
    private QAInfo qaInfo;

    //region get方法
    public ArrayList<DeviceInfo> getDevInfos() {
        return devInfos;
    }

    public Boolean getKeepSession() {
        return keepSession;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getNlg() {
        return nlg;
    }

    public QAInfo getQaInfo() {
        return qaInfo;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTtsRequestBody() {
        return ttsRequestBody;
    }

    public String getTtsRequestType() {
        return ttsRequestType;
    }

    public String getTtsUrl() {
        return ttsUrl;
    }

    public String getType() {
        return type;
    }
    //endregion

    //region set方法
    public void setDevInfos(ArrayList<DeviceInfo> devInfos) {
        this.devInfos = devInfos;
    }

    public void setKeepSession(Boolean keepSession) {
        this.keepSession = keepSession;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setNlg(String nlg) {
        this.nlg = nlg;
    }

    public void setQaInfo(QAInfo qaInfo) {
        this.qaInfo = qaInfo;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTtsRequestBody(String ttsRequestBody) {
        this.ttsRequestBody = ttsRequestBody;
    }

    public void setTtsRequestType(String ttsRequestType) {
        this.ttsRequestType = ttsRequestType;
    }

    public void setTtsUrl(String ttsUrl) {
        this.ttsUrl = ttsUrl;
    }

    public void setType(String type) {
        this.type = type;
    }
    //endregion

    public class QAInfo {
        /**
         * These fields are package-private, so code in the same package can read or write them
         * directly as well as through the accessors.
         */
        String title;
        String content;
        String url;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            // Values are printed between single quotes, and a null field prints as the word null,
            // so an unset field and the text null look the same.
            return "QAInfo{" +
                    "title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    /**
     * This is an inner class, not a static one. Creating one needs an enclosing instance, as in
     * bean.new DeviceInfo(), and each instance keeps a reference to that bean.
     */
    public class DeviceInfo {
        String homeId;
        String homeName;
        String id;
        String location;
        String name;
        String icon;

        public String getHomeId() {
            return homeId;
        }

        public String getHomeName() {
            return homeName;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getLocation() {
            return location;
        }

        public String getName() {
            return name;
        }

        public void setHomeId(String homeId) {
            this.homeId = homeId;
        }

        public void setHomeName(String homeName) {
            this.homeName = homeName;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "DeviceInfo{" +
                    "homeId='" + homeId + '\'' +
                    ", homeName='" + homeName + '\'' +
                    ", id='" + id + '\'' +
                    ", location='" + location + '\'' +
                    ", name='" + name + '\'' +
                    ", icon='" + icon + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // The device list is printed under the label devInfo. ArrayList.toString renders it by
        // calling DeviceInfo.toString on each element, and a null list or a null qaInfo prints as
        // null.
        return "RrepSemanticsResultBean{" +
                "type='" + type + '\'' +
                ", keepSession=" + keepSession +
                ", sessionId='" + sessionId + '\'' +
                ", nlg='" + nlg + '\'' +
                ", ttsUrl='" + ttsUrl + '\'' +
                ", ttsRequestBody='" + ttsRequestBody + '\'' +
                ", ttsRequestType='" + ttsRequestType + '\'' +
                ", messageId='" + messageId + '\'' +
                ", devInfo=" + devInfos +
                ", qaInfo=" + qaInfo +
                '}';
    }
}
