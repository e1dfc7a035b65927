/*
 * Holds the fixed table of plug-in error answers. Each constant binds a numeric code to a message;
 * the constructor sets both once, and callers read them through public final fields or the
 * matching getters. Codes are grouped by kit prefix into blocks of a thousand. The general errors
 * sit below 1000, apart from APP_NO_PERMISSION_ERROR at 9004. All codes differ, but two messages
 * repeat, so only the code identifies a constant.
 */
package com.calverex.smart.plugin.tunicode.bean;

/**
 * The errors that a mini-app plug-in API answers with: a code (0 is success, so none is 0; each
 * kit has its own thousand) and a short message.
 */
public enum TUNIPluginError {
    /**
     * General errors with no kit prefix use codes 1 to 14. ordinal() is not the code:
     * ACTIVITY_IS_INVALID has ordinal 0 and code 1, so never use ordinal() in place of getCode().
     */
    ACTIVITY_IS_INVALID(1, "Activity is invalid"),
    // the code the authorize plug-in's getSetting reads as "not authorised"
    APP_NO_PERMISSION_ERROR(9004, "App no permission error"),
    /**
     * Because APP_NO_PERMISSION_ERROR takes ordinal 1, from here down to UNDEFINED_SERVICE_ERROR
     * each code is one above its ordinal (ordinal 13, code 14).
     */
    ATOP_REQUEST_ERROR(3, "Atop request error"),
    CONTEXT_IS_INVALID(4, "Context is invalid"),
    FILE_PATH_IS_ILLEGAL(5, "File path is illegal"),
    INCORRECT_PARAM(6, "Incorrect param"),
    INTERNAL_ERROR(7, "Internal error"),
    LACK_OF_PARAM(8, "Lack of param"),
    METHOD_UNKNOWN(9, "Method unknown"),
    NETWORK_REQUEST_ERROR(10, "Network request error"),
    UNDEFINED_METHOD(11, "Undefined method"),
    UNDEFINED_MODULE(12, "Undefined module"),
    UNDEFINED_SCOPE_PERMISSION_ERROR(13, "Undefined scope permission error"),
    UNDEFINED_SERVICE_ERROR(14, "Undefined service error"),
    /**
     * BASEKIT errors use 1001 to 1020, one per constant in declaration order.
     */
    BASEKIT_AUDIO_PLAY_ERROR(1001, "Audio play error"),
    BASEKIT_AUDIO_SEEK_ERROR(1002, "Audio seek error"),
    BASEKIT_AUDIO_STOP_ERROR(1003, "Audio stop error"),
    BASEKIT_DOWNLOAD_FILE_ERROR(1004, "Download file error"),
    BASEKIT_FILE_NOT_EXIST(1005, "File not exist"),
    BASEKIT_GET_FILE_INFO_ERROR(1006, "Get file info error"),
    BASEKIT_GET_FILE_STATS_ERROR(1007, "Get file stats error"),
    BASEKIT_IMAGE_PICKER_ERROR(1008, "Image picker error"),
    BASEKIT_MKDIR_ERROR(1009, "Mkdir error"),
    /**
     * Shares its message with NETWORK_REQUEST_ERROR (code 10), so msg alone cannot tell the two
     * apart.
     */
    BASEKIT_NETWORK_REQUEST_ERROR(1010, "Network request error"),
    BASEKIT_READ_FILE_ENCODING_INVALID(1011, "Read file encoding invalid"),
    BASEKIT_READ_FILE_ERROR(1012, "Read file error"),
    BASEKIT_REMOVE_SAVED_FILE_ERROR(1013, "Remove saved file error"),
    BASEKIT_RMDIR_ERROR(1014, "Rmdir error"),
    BASEKIT_ROUTE_CAN_NOT_USED(1015, "Route can not used"),
    BASEKIT_SDCARD_NO_MOUNTED_ERROR(1016, "Sdcard no mounted error"),
    BASEKIT_SENSORS_INIT_ERROR(1017, "Sensors init error"),
    BASEKIT_SSID_NIL_ERROR(1018, "Ssid nil error"),
    BASEKIT_UPLOAD_FILE_ERROR(1019, "Upload file error"),
    BASEKIT_WRITE_FILE_ERROR(1020, "Write file error"),
    /**
     * DEVICEKIT errors use 2001 to 2028, one per constant in declaration order.
     */
    DEVICEKIT_CHECK_OTA_UPGRADE_STATUS_ERROR(2001, "Check ota upgrade status error"),
    DEVICEKIT_COMMUNICATION_ID_INVALID(2002, "Communication id invalid"),
    DEVICEKIT_COMMUNICATION_ID_SAME_AS_DEVICE_ID(2003, "Communication id same as device id"),
    DEVICEKIT_DEVICE_ID_INVALID(2004, "Device id invalid"),
    DEVICEKIT_DEVICE_MODEL_NULL(2005, "Device model null"),
    DEVICEKIT_GET_DEVICE_PROPERTY_ERROR(2006, "Get device property error"),
    DEVICEKIT_GET_SUBDEVICELIST_ERROR(2007, "Get subdevicelist error"),
    DEVICEKIT_GROUP_ID_INVALID(2008, "Group id invalid"),
    DEVICEKIT_GW_ID_INVALID(2009, "Gw id invalid"),
    DEVICEKIT_MESH_ID_INVALID(2010, "Mesh id invalid"),
    DEVICEKIT_OPEN_URL_ERROR(2011, "Open url error"),
    DEVICEKIT_PRODUCT_ID_INVALID(2012, "Product id invalid"),
    DEVICEKIT_PUBLISH_DPS_ERROR(2013, "Publish dps error"),
    DEVICEKIT_PUBLISH_DPS_WITH_TYPE_ERROR(2014, "Publish dps with type error"),
    DEVICEKIT_PUBLISH_LAN_MESSAGE_ERROR(2015, "Publish lan message error"),
    DEVICEKIT_PUBLISH_MQTT_ERROR(2016, "Publish mqtt error"),
    DEVICEKIT_PUBLISH_SOCKET_ERROR(2017, "Publish socket error"),
    DEVICEKIT_QUERY_DPS_ERROR(2018, "Query dps error"),
    DEVICEKIT_REMOVE_DEVICE_ERROR(2019, "Remove device error"),
    DEVICEKIT_RENAME_DEVICE_ERROR(2020, "Rename device error"),
    DEVICEKIT_RESET_FACTORY_ERROR(2021, "Reset factory error"),
    DEVICEKIT_SERVICE_NULL(2022, "Service null"),
    DEVICEKIT_SET_DEVICE_PROPERTY_ERROR(2023, "Set device property error"),
    DEVICEKIT_SUBSCRIBE_TOPIC_ERROR(2024, "Subscribe topic error"),
    DEVICEKIT_SYNC_DEVICE_INFO_ERROR(2025, "Sync device info error"),
    DEVICEKIT_UNSUBSCRIBE_TOPIC_ERROR(2026, "Unsubscribe topic error"),
    DEVICEKIT_URL_INVALID(2027, "Url invalid"),
    DEVICEKIT_WIFI_ACTIVATOR_ERROR(2028, "Wifi activator error"),
    /**
     * MINIAPP errors use 3001 to 3019.
     */
    MINIAPP_API_NO_PERMISSION(3001, "Api no permission"),
    MINIAPP_API_UNCONFIGURED(3002, "Api unconfigured"),
    MINIAPP_DOMAIN_UNCONFIGURED(3003, "Domain unconfigured"),
    MINIAPP_EXT_API_FAIL(3004, "Ext api fail"),
    MINIAPP_EXT_API_NOT_FOUND(3005, "Ext api not found"),
    MINIAPP_FILE_PATH_THROUGH_FAIL(3006, "File path through fail"),
    MINIAPP_HAVE_NO_TAB_CONFIG(3007, "Have no tab config"),
    MINIAPP_HIGHWAY_REQUEST_ERROR(3008, "Highway request error"),
    MINIAPP_ID_ERROR(3009, "Id error"),
    MINIAPP_ILLEGAL_PERMISSION(3010, "Illegal permission"),
    MINIAPP_INVALID_DOMAIN(3011, "Invalid domain"),
    MINIAPP_NAVIGATOR_BACK_FAIL(3012, "Navigator back fail"),
    MINIAPP_NAVIGATOR_PAGE_NOT_FOUND(3013, "Navigator page not found"),
    MINIAPP_NAVIGATOR_TO_CANNOT_OPEN_TAB_URL(3014, "Navigator to cannot open tab url"),
    MINIAPP_PERMISSION_DENIED_BY_USER(3015, "Permission denied by user"),
    MINIAPP_PERMISSION_DID_NOT_APPLY_THROUGH_AUTHORIZE_API(3016, "Permission did not apply through authorize api"),
    MINIAPP_REDIRECT_TO_TO_CANNOT_OPEN_TAB_URL(3017, "Redirect to to cannot open tab url"),
    MINIAPP_ROUTER_NAME_UNCONFIGURED(3018, "Router name unconfigured"),
    MINIAPP_TAB_CONFIG_NOT_FOUND_URL(3019, "Tab config not found url"),
    /**
     * MAPKIT errors use 4001 to 4007.
     */
    MAPKIT_FAIL_GET_LOCATION(4001, "Fail get location"),
    MAPKIT_FAIL_REGISTER_GEOFENCE(4002, "Fail register geofence"),
    MAPKIT_FAIL_UNREGISTER_GEOFENCE(4003, "Fail unregister geofence"),
    MAPKIT_GEOFENCE_MAX_LIMIT_EXCEEDED(4004, "Geofence max limit exceeded"),
    MAPKIT_GEOFENCE_NO_SUPPORT(4005, "Geofence no support"),
    MAPKIT_GEOFENCE_UNKNOW_BUSINESS_TYPE(4006, "Geofence unknow business type"),
    /**
     * Same message as INCORRECT_PARAM (code 6); only the code differs.
     */
    MAPKIT_INCORRECT_PARAM(4007, "Incorrect param"),
    /**
     * ThingKIT errors use 5001 to 5006. This prefix and BizKIT are written in mixed case, and
     * Enum.valueOf is case-sensitive, so a lookup by name must match that case exactly.
     */
    ThingKIT_ENCRYPT_KEY_INVALID(5001, "Encrypt key invalid"),
    ThingKIT_IAP_IS_NOT_READY(5002, "Iap is not ready"),
    ThingKIT_IMAGE_UPLOAD_FAILED(5003, "Image upload failed"),
    ThingKIT_IMAGE_URL_INVALID(5004, "Image url invalid"),
    ThingKIT_INVALID_IMAGE_PATH_ERROR(5005, "Invalid image path error"),
    ThingKIT_UIID_INVALID(5006, "Uiid invalid"),
    /**
     * BizKIT errors use 6001 to 6006.
     */
    BizKIT_AI_ASR_ERROR(6001, "Ai asr error"),
    BizKIT_AI_STREAM_KIT_HTTP_REQUEST_FAIL(6002, "Ai stream kit http request fail"),
    BizKIT_AI_STREAM_KIT_INTERNAL_ERROR(6003, "Ai stream kit internal error"),
    BizKIT_AI_WS_ERROR(6004, "Ai ws error"),
    BizKIT_NG_PRIVATE_ERROR(6005, "Ng private error"),
    BizKIT_NG_RAWKEY_ERROR(6006, "Ng rawkey error"),
    /**
     * HOMEKIT has a single error, 7001; the semicolon ends the constant list before the fields.
     */
    HOMEKIT_GET_DEVICE_ROOM_INFO_ERROR(7001, "Get device room info error");

    /**
     * Public and final, so callers may read code and msg directly; the getters below return the
     * same values.
     */
    public final int code;
    public final String msg;

    /**
     * Enum constructors are implicitly private, so the codes are fixed to the constants above. To
     * map a received code back to a constant, scan values() for a matching code.
     */
    TUNIPluginError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
