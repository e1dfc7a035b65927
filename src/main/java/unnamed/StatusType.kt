package unnamed

/**
 * The security gateway's status that the ZigBee service keeps (setStatusType). No caller names a
 * status, so it holds none.
 */
enum class StatusType
