package unnamed

/** A value made by its initializer on first use (Kotlin's lazy), for the mode device list. */
object LazyHelper {
    @JvmStatic
    fun <T> createLazy(initializer: () -> T): Lazy<T> = lazy(initializer)
}
