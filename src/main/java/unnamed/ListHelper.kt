package unnamed

/** Sorts a list in place by a comparator (sortWith), and a list's distinct items (distinct), for the protection view models. */
object ListHelper {
    @JvmStatic
    fun <T> sortWith(list: MutableList<T>, comparator: Comparator<in T>) {
        list.sortWith(comparator)
    }

    @JvmStatic
    fun <T> distinct(list: Iterable<T>): List<T> = list.distinct()
}
