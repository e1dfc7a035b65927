/*
 * Plain response bean holding the file URL and language bucket from the language-URL request; its
 * fields are public and also exposed through getters and setters.
 */
package com.tuya.smart.dynamic.string.bean;

public class ResourceUrlBean {
    public String fileUrl;
    public String languageBucket;

    public String getFileUrl() {
        return fileUrl;
    }

    public String getLanguageBucket() {
        return languageBucket;
    }

    public void setFileUrl(final String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setLanguageBucket(final String languageBucket) {
        this.languageBucket = languageBucket;
    }
}
