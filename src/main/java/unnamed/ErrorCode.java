package unnamed;

/** Why a BLE Wi-Fi or AP pairing failed, as the device reports it. */
public enum ErrorCode {
    NOT_FOUND_ROUTER,
    WIFI_PASSWORD_ERROR,
    CANNOT_NOT_CONNECT_ROUTER,
    DHCP_DISPATCH_FAIL,
    CONNOT_NOT_CONNECT_CLOUDY,
    DATA_FORM_ERROR,
    SUB_DEV_OVER_LIMIT
}
