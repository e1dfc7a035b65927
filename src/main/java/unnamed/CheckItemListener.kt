package unnamed

/** A tap on a keep-alive check item's toggle: the item's id and type. */
interface CheckItemListener {
    fun onToggleClick(id: String, type: Int)
}
