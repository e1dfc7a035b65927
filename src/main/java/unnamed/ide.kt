package unnamed

/** Compares two values that may be null (null first), by the name the mode device list calls. */
object ide {
    @JvmStatic
    fun <T : Comparable<*>> a(a: T?, b: T?): Int = compareValues(a, b)
}
