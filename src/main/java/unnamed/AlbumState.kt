package unnamed

/**
 * The states of the device's local album page: its list shows (NORMAL) or a state page tells why
 * not.
 */
enum class AlbumState {
    NORMAL,
    EMPTY,
    NO_SD_CARD,
    SD_CARD_ERROR,
    DEVICE_OFFLINE,
    CONNECT_ERROR,
    ERROR
}
