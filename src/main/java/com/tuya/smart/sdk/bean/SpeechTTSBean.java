/*
 * Carries the settings for one text-to-speech request: the text, the synthesis URL, the HTTP
 * method, a caller-defined body, the output format and whether to keep the session. All six values
 * are supplied through the single constructor and can be replaced afterwards through setters.
 */
package com.tuya.smart.sdk.bean;

public class SpeechTTSBean {
    private String format;
    private String httpRequestType;
    /**
     * There is no no-argument constructor, so every instance starts with all six values passed in
     * explicitly.
     */
    private boolean keepSession;
    private String requestBody;
    private String text;
    private String ttsUrl;

    /**
     * @param format          文件格式
     * @param httpRequestType 请求类型
     * @param keepSession     是否保持会话
     * @param requestBody     请求Body参数，第三方自己定义直接声明
     * @param text            需要播放到的文字
     * @param ttsUrl          tts 合成url
     */
    public SpeechTTSBean(String format, String httpRequestType, boolean keepSession, String requestBody, String text, String ttsUrl) {
        // Each argument is stored as given, without null or format checks.
        this.format = format;
        this.httpRequestType = httpRequestType;
        this.keepSession = keepSession;
        this.requestBody = requestBody;
        this.text = text;
        this.ttsUrl = ttsUrl;
    }

    public String getFormat() {
        return format;
    }

    public String getHttpRequestType() {
        return httpRequestType;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public String getText() {
        return text;
    }

    public String getTtsUrl() {
        return ttsUrl;
    }

    /**
     * Boolean getter in the is-prefix form, paired with setKeepSession below.
     */
    public boolean isKeepSession() {
        return keepSession;
    }

    /**
     * 文件格式
     */
    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * Like the other setters, this replaces the value directly, so a shared instance seen
     * elsewhere changes too.
     */
    public void setHttpRequestType(String httpRequestType) {
        this.httpRequestType = httpRequestType;
    }

    public void setKeepSession(boolean keepSession) {
        this.keepSession = keepSession;
    }

    /**
     * 请求Body参数，第三方自己定义直接声明
     */
    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTtsUrl(String ttsUrl) {
        this.ttsUrl = ttsUrl;
    }

}
