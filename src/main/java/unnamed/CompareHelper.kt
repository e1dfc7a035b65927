package unnamed

/** Compares two values that may be null (null first), for the mode device list. */
object CompareHelper {
    @JvmStatic
    fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int = compareValues(a, b)
}
