/*
 * Receives the id and URL of an uploaded avatar file.
 */
package com.tuya.smart.family.view;

public interface IUploadAvatarView {
    void avatarFileName(String id, String url);
}
