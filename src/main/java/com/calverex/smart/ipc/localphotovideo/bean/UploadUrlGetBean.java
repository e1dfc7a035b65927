package com.calverex.smart.ipc.localphotovideo.bean;

/**
 * The cloud's answer to a panorama upload address request
 * ({@code PanoramaUploadBusiness.requestUploadUrl}); no caller reads a field of it yet.
 */
public class UploadUrlGetBean {
}
