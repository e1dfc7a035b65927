package unnamed

/**
 * The listener that the older pairing managers (`ITyActiveManager`, `IDeviceActiveUseCase`) take
 * for a pairing's result; written from those callers, none of which calls a member of it.
 */
interface ActiveResultListener
