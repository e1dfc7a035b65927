package unnamed

/** The list adapter of androidx under the short name its callers use. */
typealias le<T, VH> = androidx.recyclerview.widget.ListAdapter<T, VH>
