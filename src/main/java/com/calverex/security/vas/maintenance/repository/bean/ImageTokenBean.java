/*
 * Holds the response of ImageBusiness.requestUploadToken as four strings with plain getters and
 * setters. Nothing is validated, so any field the response lacks stays null.
 */
package com.calverex.security.vas.maintenance.repository.bean;

/**
 * 图片上传Token响应
 */
public class ImageTokenBean {
    /**
     * Same name as the "subjectId" key that ImageBusiness.confirmUpload posts.
     */
    private String subjectId;

    private String subjectType;

    private String token;

    private String uploadUrl;

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectType() {
        return subjectType;
    }

    public String getToken() {
        return token;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
