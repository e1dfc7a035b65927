/*
 * String keys for passing message media data between screens, in two sets. The MESSAGE_ keys use
 * snake-case values, and the IPC_MESSAGE_ keys use short camelCase values.
 */
package com.tuya.smart.camera.base.utils;

public final class RouterConstants {
    private RouterConstants(){}

    /**
     * Object, scheme, URL, title, type, id and date entries.
     */
    public static final String MESSAGE_OBJ = "message_obj";
    public static final String MESSAGE_MEDIA_SCHEME = "message_media_scheme";
    public static final String MESSAGE_MEDIA_URL = "message_media_url";
    public static final String MESSAGE_MEDIA_TITLE = "message_media_title";
    public static final String MESSAGE_MEDIA_TYPE = "message_media_type";
    public static final String MESSAGE_MEDIA_ID = "message_media_id";
    public static final String MESSAGE_MEDIA_DATE = "message_media_date";

    /**
     * These values are shorter names; sender and receiver must use the same set.
     */
    public static final String IPC_MESSAGE_MEDIA_URL = "mediaUrl";
    public static final String IPC_MESSAGE_MEDIA_HEX_URL = "hexUrl";
    public static final String IPC_MESSAGE_MEDIA_TITLE = "msgTitle";
    public static final String IPC_MESSAGE_MEDIA_TIME = "msgTime";
    public static final String IPC_MESSAGE_MEDIA_ID = "msgId";
    public static final String IPC_MESSAGE_MEDIA_TYPE = "type";
    public static final String IPC_MESSAGE_MEDIA_DEVICE_ID="devId";
    /**
     * The last four keys hold display flags: custom resolution, share, download and delete.
     */
    public static final String IPC_MESSAGE_PHOTO_SHOW_CUSTOM_RESOLUTION = "customRes";
    public static final String IPC_MESSAGE_MEDIA_SHOW_SHARE="showShare";
    public static final String IPC_MESSAGE_MEDIA_SHOW_DOWNLOAD="showDownload";
    public static final String IPC_MESSAGE_MEDIA_SHOW_DEL="showDelete";

}
