package unnamed

/**
 * A row of an expandable list that holds rows of type [T] under it (the older alarm list's title
 * row, AlarmTitleBean, over its AlarmContentBean rows); [getLevel] is the row's depth in the list.
 */
abstract class ExpandableRow<T> {
    abstract fun getLevel(): Int
}
