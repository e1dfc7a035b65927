package unnamed

/**
 * The pairing settings that the search page's view hands its presenter (`searchv2.Contract`'s
 * `getConfigInfo`); written from that caller, which reads no member of it.
 */
class ConfigInfo
