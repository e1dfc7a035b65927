package unnamed

/** Sorts a list in place by a comparator (a), and a list's distinct items (o), by the names the protection view models call. */
object ibx {
    @JvmStatic
    fun <T> a(list: MutableList<T>, comparator: Comparator<in T>) {
        list.sortWith(comparator)
    }

    @JvmStatic
    fun <T> o(list: Iterable<T>): List<T> = list.distinct()
}
