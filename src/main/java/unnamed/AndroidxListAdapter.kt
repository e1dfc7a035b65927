package unnamed

/** The list adapter of androidx, for its callers here. */
typealias AndroidxListAdapter<T, VH> = androidx.recyclerview.widget.ListAdapter<T, VH>
