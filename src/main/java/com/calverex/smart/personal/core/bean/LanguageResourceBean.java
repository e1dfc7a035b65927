package com.calverex.smart.personal.core.bean;

/**
 * The cloud's answer to a language resource query: the address of the resource file to download.
 */
public class LanguageResourceBean {
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
