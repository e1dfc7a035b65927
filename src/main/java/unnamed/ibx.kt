package unnamed

/** Sorts a list in place by a comparator, by the name the mode device list calls. */
object ibx {
    @JvmStatic
    fun <T> a(list: MutableList<T>, comparator: Comparator<in T>) {
        list.sortWith(comparator)
    }
}
