package unnamed

/**
 * The value-added service messages' cache that VasMessageServiceImpl holds (written from its
 * caller). The service only creates it; nothing reads or writes it yet, so it has no members.
 */
class ServiceMessageCache
