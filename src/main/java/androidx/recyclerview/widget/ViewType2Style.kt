package androidx.recyclerview.widget

/**
 * Maps an item view type to its layout style.
 */
interface ViewType2Style {
    /**
     * Converts an adapter view type into the style value used for layout decisions.
     */
    fun viewType2Style(viewType: Int): Int
}
