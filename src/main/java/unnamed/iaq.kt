package unnamed

/** A value made by its initializer on first use (Kotlin's lazy), by the name the mode device list calls. */
object iaq {
    @JvmStatic
    fun <T> a(initializer: () -> T): Lazy<T> = lazy(initializer)
}
