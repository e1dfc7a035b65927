package unnamed

/**
 * The result of a security-service data source's call (vas message: ServiceMessageDateSource's
 * queryMessages), holding data of type T. Written from its one caller, which names only the type.
 */
class DataResult<T>
